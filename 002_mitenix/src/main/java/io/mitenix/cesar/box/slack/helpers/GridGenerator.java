/*
 * Decodes Base64 screenshots and can overlay a labelled grid, so that a cell name such as "C3"
 * maps back to pixel coordinates. decodeWithGrid stores the image size on the device, draws a
 * transparent grid of that size and merges both into a JPEG. pixelXOf and pixelYOf read the stored
 * height, so they match the drawn grid only after decodeWithGrid has set it.
 */
package io.mitenix.cesar.box.slack.helpers;

import io.mitenix.cesar.graph.Device;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class GridGenerator {

	private static final int ROWS = 15;

	public static byte[] decode(String source) {
		return bytesOf(source);
	}

	/**
	 * Returns an empty array when the source is not a readable image; otherwise the device's
	 * screen size is overwritten before the grid is drawn.
	 */
	public static byte[] decodeWithGrid(String source, Device device) {
		BufferedImage img = bufferedImageFrom(source);
		if (img == null) return new byte[0];
		device.screen().height(img.getHeight());
		device.screen().width(img.getWidth());
		return merge(img, createGridFor(device));
	}

	/**
	 * Cells are squares of height/ROWS pixels, and the letter picks the column: height 750 gives
	 * 50-pixel cells, so "c3" gives 2 * 50 + 25 = 125.
	 */
	public static int pixelXOf(String source, Device device) {
		int rectWidth = device.screen().height() / ROWS;
		int level = Character.toUpperCase(source.charAt(0)) - 'A';
		return level * rectWidth + rectWidth / 2;
	}

	/**
	 * Digits after the letter give the zero-based row, so "c3" with 50-pixel cells gives 3 * 50 +
	 * 25 = 175; non-numeric text throws NumberFormatException.
	 */
	public static int pixelYOf(String source, Device device) {
		int rectWidth = device.screen().height() / ROWS;
		int level = Integer.valueOf(source.substring(1));
		return level * rectWidth + rectWidth / 2;

	}

	/**
	 * Draws the grid onto the screenshot itself, then copies it into an RGB image without alpha
	 * before writing, because JPEG has no alpha channel.
	 */
	private static byte[] merge(BufferedImage screen, BufferedImage gridImage) {
		try {
			screen.getGraphics().drawImage(gridImage, 0, 0, null);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			BufferedImage rgb = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.getGraphics().drawImage(screen, 0, 0, null);
			ImageIO.write(rgb, "jpg", outputStream);
			outputStream.flush();
			return outputStream.toByteArray();
		} catch (IOException e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
			return new byte[0];
		}
	}

	private static BufferedImage createGridFor(Device device) {
		int rectWidth = device.screen().height() / ROWS;
		BufferedImage img = new BufferedImage(device.screen().width(), device.screen().height(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		transparentRect(device, g2d);
		drawLines(device, rectWidth, g2d);
		drawStrings(device, rectWidth, g2d);
		return img;
	}

	private static void transparentRect(Device device, Graphics2D g2d) {
		g2d.setComposite(AlphaComposite.Clear);
		g2d.fillRect(0, 0, device.screen().width(), device.screen().height());
	}

	private static void drawLines(Device device, int rectWidth, Graphics2D g2d) {
		g2d.setComposite(AlphaComposite.Src);
		g2d.setColor(Color.gray);
		BasicStroke bs = new BasicStroke(2);
		g2d.setStroke(bs);
		for (int i = 1; i < ROWS; i++)
			g2d.drawLine(0, i * rectWidth, device.screen().width(), i * rectWidth);
		for (int i = rectWidth; i < device.screen().width(); i += rectWidth) g2d.drawLine(i, 0, i, device.screen().height());
	}

	private static void drawStrings(Device device, int rectWidth, Graphics2D g2d) {
		g2d.setFont(new Font("Verdana", Font.BOLD, 14));
		g2d.setColor(Color.black);
		int number = 0;
		// Labels each cell with its column letter and row number from A0, shifted 7 pixels left
		// and down to sit near the centre.
		for (int i = 0; i < ROWS; i++) {
			char letter = 'A';
			for (int j = 0; j < device.screen().width(); j += rectWidth)
				g2d.drawString(String.valueOf(letter++) + number, rectWidth / 2 + j - 7, rectWidth / 2 + (i * rectWidth) + 7);
			number++;
		}
	}

	private static BufferedImage bufferedImageFrom(String source) {
		try {
			return ImageIO.read(new ByteArrayInputStream(bytesOf(source)));
		} catch (IOException e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * The MIME decoder skips line breaks and other non-Base64 characters; other malformed input is
	 * logged and becomes an empty array.
	 */
	private static byte[] bytesOf(String source) {
		try {
			return Base64.getMimeDecoder().decode(source);
		} catch (IllegalArgumentException e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
			return new byte[0];
		}
	}
}
