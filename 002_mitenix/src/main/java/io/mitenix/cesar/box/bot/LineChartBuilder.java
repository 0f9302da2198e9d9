/*
 * Renders a list of process statuses as a single-series line chart image. Each status becomes one
 * point: its value comes from the caller's mapper, and its category is its timestamp formatted in
 * the given time zone. The chart has no legend, tooltips or links, a white background, and thick
 * lines with filled point markers. It is returned as a 1024 by 480 image.
 */
package io.mitenix.cesar.box.bot;

import io.mitenix.cesar.box.bot.helpers.BotMessageFormatter;
import io.mitenix.cesar.graph.ProcessStatus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

public class LineChartBuilder {

    public static final int WIDTH = 1024;
    public static final int HEIGHT = 480;

    public static BufferedImage build(List<ProcessStatus> statuses, Function<ProcessStatus, Double> mapper, String title, String unit, String timeZone) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        AtomicInteger i = new AtomicInteger();
        // Points are added in list order, which becomes the left-to-right order of categories. Two
        // statuses whose short time text is equal share one category, and the later value replaces
        // the earlier one.
        statuses.forEach(s -> addValue(mapper, title, timeZone, dataset, i.incrementAndGet(), s));
        JFreeChart lineChart = ChartFactory.createLineChart(
                title, "Date",
                unit,
                dataset,
                PlotOrientation.VERTICAL,
                false, false, false);
        lineChart.getPlot().setBackgroundPaint(Color.WHITE);
        lineChart.getPlot().setOutlineStroke(new BasicStroke(2));
        ((CategoryPlot) lineChart.getPlot()).setRenderer(renderer());
        lineChart.setBackgroundPaint(Color.WHITE);
        return lineChart.createBufferedImage(WIDTH, HEIGHT);
    }

    private static void addValue(Function<ProcessStatus, Double> mapper, String title, String timeZone, DefaultCategoryDataset dataset, int i, ProcessStatus s) {
        dataset.addValue(mapper.apply(s), title, BotMessageFormatter.shortTimeInstant(s.ts(), timeZone));
    }

    private static CategoryItemRenderer renderer() {
        // Overriding getItemStroke makes every item use the 3-pixel stroke regardless of any
        // per-series setting.
        LineAndShapeRenderer renderer = new LineAndShapeRenderer() {
            final Stroke solid = new BasicStroke(3);

            @Override
            public Stroke getItemStroke(int row, int column) {
                return solid;
            }
        };
        renderer.setBaseShapesVisible(true);
        renderer.setBaseShapesFilled(true);
        renderer.setBaseStroke(new BasicStroke(3));
        return renderer;
    }

}
