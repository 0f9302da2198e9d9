/*
 * Turns screenshots into grid-annotated or time-stamped images and converts between images, Base64
 * text and JPEG bytes. decodeWithGrid decodes the input and writes its size into the device's
 * screen. It then builds a transparent overlay of gray lines and letter-number cell labels sized
 * from that screen, paints it over the image and re-encodes the result as JPEG. pixelXOf and
 * pixelYOf use the same cell size to map a label back to its cell centre, so they agree with a
 * drawn grid while the screen still holds that image's height.
 */
package io.mitenix.cesar.box.slack.helpers;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.graph.Device;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public class ImageHelper {

	/**
	 * Number of grid rows; the cell side is the screen height divided by this, and columns use the
	 * same side.
	 */
	private static final int ROWS = 15;

	public static byte[] decode(String base64) {
		return bytesOf(base64);
	}

	/**
	 * Reads the whole resource at the URL and returns it as standard Base64; an IOException is
	 * logged and yields an empty string.
	 */
	public static String encode(URL url) {
		try (InputStream is = url.openStream()) {
			byte[] imageBytes = IOUtils.toByteArray(is);
			return Base64.getEncoder().encodeToString(imageBytes);
		} catch (IOException e) {
			Logger.error(e);
			return "";
		}
	}

	public static byte[] decodeWithGrid(String base64, Device device) {
		BufferedImage image = bufferedImageFrom(base64);
		if (image == null) return new byte[0];
		// The screen size must be set before createGridFor, which sizes the overlay and cells from
		// it; it also stays on the device for later pixelXOf and pixelYOf calls.
		device.screen().height(image.getHeight());
		device.screen().width(image.getWidth());
		return merge(image, createGridFor(device));
	}

	public static byte[] decodeWithGrid(byte[] bytes, Device device) {
		BufferedImage image = bufferedImageFrom(bytes);
		if (image == null) return new byte[0];
		device.screen().height(image.getHeight());
		device.screen().width(image.getWidth());
		return merge(image, createGridFor(device));
	}

	/**
	 * Maps the column letter to its cell's x centre, ignoring case: on a 600-pixel-high screen the
	 * side is 40, so 'c7' gives level 2 and x = 2*40 + 20 = 100.
	 */
	public static int pixelXOf(String position, Device device) {
		int size = device.screen().height() / ROWS;
		int level = Character.toUpperCase(position.charAt(0)) - 65;
		return level * size + size / 2;
	}

	/**
	 * Maps the number after the first character to the y centre: with the same 40-pixel side, 'C7'
	 * gives y = 7*40 + 20 = 300; a non-numeric suffix throws NumberFormatException.
	 */
	public static int pixelYOf(String position, Device device) {
		int size = device.screen().height() / ROWS;
		int level = Integer.valueOf(position.substring(1));
		return level * size + size / 2;
	}

	private static byte[] merge(BufferedImage image, BufferedImage gridFor) {
		// The grid is drawn straight onto the decoded image, so that image is changed in place.
		image.getGraphics().drawImage(gridFor, 0, 0, null);
		return decodeImage(image);
	}

	public static byte[] decodeImage(BufferedImage image) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			// Copying onto an RGB image drops the alpha channel before JPEG encoding.
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.getGraphics().drawImage(image, 0, 0, null);
			ImageIO.write(rgb, "jpg", stream);
			stream.flush();
			return stream.toByteArray();
		} catch (IOException e) {
			Logger.error(e);
		}
		return new byte[0];
	}

	private static BufferedImage createGridFor(Device device) {
		int size = device.screen().height() / ROWS;
		// The overlay matches the screen size and starts fully transparent once transparentRect
		// clears every pixel.
		BufferedImage img = new BufferedImage(device.screen().width(), device.screen().height(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		transparentRect(device, g2d);
		drawLines(device, size, g2d);
		drawStrings(device, size, g2d);
		return img;
	}

	private static void transparentRect(Device device, Graphics2D g2d) {
		g2d.setComposite(AlphaComposite.Clear);
		g2d.fillRect(0, 0, device.screen().width(), device.screen().height());
	}

	private static void drawLines(Device device, int size, Graphics2D g2d) {
		// Src replaces the pixels under each stroke; drawStrings sets no composite of its own, so
		// it keeps this one.
		g2d.setComposite(AlphaComposite.Src);
		g2d.setColor(Color.gray);
		BasicStroke bs = new BasicStroke(2);
		g2d.setStroke(bs);
		// Fourteen horizontal lines at multiples of size, skipping the top edge; vertical lines
		// follow at the same spacing up to the screen width.
		for (int i = 1; i < ROWS; i++)
			g2d.drawLine(0, i * size, device.screen().width(), i * size);
		for (int rectWidth = size; rectWidth < device.screen().width(); rectWidth += size)
			g2d.drawLine(rectWidth, 0, rectWidth, device.screen().height());
	}

	private static void drawStrings(Device device, int size, Graphics2D g2d) {
		g2d.setFont(new Font("Verdana", Font.BOLD, 14));
		g2d.setColor(Color.black);
		int number = 0;
		for (int i = 0; i < ROWS; i++) {
			char letter = 'A';
			// Each row restarts at 'A' and moves one letter per column while the row number stays
			// fixed, so column 3 of row 7 reads C7; the -7 and +7 offsets roughly centre the text.
			for (int rectWidth = 0; rectWidth < device.screen().width(); rectWidth += size)
				g2d.drawString(String.valueOf(letter++) + number, rectWidth + size / 2 - 7, i * size + size / 2 + 7);
			number++;
		}
	}



	public static BufferedImage withTimeMark(Device.Screen screen, byte[] bytes){
		BufferedImage image = bufferedImageFrom(bytes);
		// Undecodable bytes give null; otherwise the screen takes the image's size and the time is
		// stamped on the image itself.
		if(image == null) return null;
		screen.height(image.getHeight());
		screen.width(image.getWidth());
		Graphics graphics = image.getGraphics();
		drawTime(screen, graphics);
		return image;
	}

	private static void drawTime(Device.Screen screen, Graphics graphics) {
		graphics.setFont(new Font("Verdana", Font.BOLD, 48));
		graphics.setColor(Color.decode("#EC7200"));
		String now = format(Instant.now());
		graphics.drawString(now,  screen.width() - 350, screen.height() - 50);
		// The Graphics is disposed here, so withTimeMark draws nothing more with it.
		graphics.dispose();
	}

	private static String format(Instant instant) {
		// Short localized date and time in the UTC zone, with ' UTC' appended to name the zone.
		return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.of("UTC")).format(instant) + " UTC";
	}

	private static BufferedImage bufferedImageFrom(String base64) {
        return bufferedImageFrom(bytesOf(base64));
	}

	private static BufferedImage bufferedImageFrom(byte[] bytes) {
		try {
            // ImageIO.read returns null when no reader recognises the bytes, so null comes back
            // both then and after a logged IOException.
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            Logger.error(e);
        }
        return null;
	}

	private static byte[] bytesOf(String base64) {
		return io.mitenix.alexandria.Base64.decode(base64);
	}
}
