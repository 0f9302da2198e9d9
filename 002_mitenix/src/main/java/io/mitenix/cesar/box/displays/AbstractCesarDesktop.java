/*
 * Builds the desktop model: title, subtitle, logo and favicon as PNG data URIs from the same
 * classpath image, and a provider that asks CesarDesktop for the layout.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.CesarDesktopNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDesktop;
import io.mitenix.konos.alexandria.activity.model.Desktop;
import io.mitenix.konos.alexandria.activity.utils.Base64;
import io.mitenix.konos.alexandria.activity.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractCesarDesktop extends AlexandriaDesktop<CesarDesktopNotifier> {

	public AbstractCesarDesktop(CesarBox box) {
		super(box);
		element(buildDesktop(box));
	}

	private static Desktop buildDesktop(CesarBox box) {
		Desktop desktop = new Desktop();
		desktop.title("Cesar");
		desktop.subtitle("devops");
		desktop.logo(toBase64(AbstractCesarDesktop.class.getResourceAsStream("/images/logo.png")));
		// The resource is opened again because toBase64 reads the stream to its end and closes it.
		desktop.favicon(toBase64(AbstractCesarDesktop.class.getResourceAsStream("/images/logo.png")));
		desktop.layoutDisplayProvider(() -> CesarDesktop.layout(box));
		return desktop;
	}

	private static String toBase64(InputStream resource) {
		try (InputStream in = resource) {
			// Try-with-resources skips close on a null stream, so a missing image reaches this
			// check and gives an empty string, as does an IOException while reading.
			if (resource == null) return "";
			return "data:image/png;base64," + Base64.encode(toByteArray(resource));
		} catch (IOException e) {
			return "";
		}
	}

	private static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		IOUtils.copy(input, output);
		return output.toByteArray();
	}
}
