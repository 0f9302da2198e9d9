/*
 * Defines the overview mold; its OverviewPicture stamp returns null rather than a list of picture
 * URLs, whatever object it gets.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.net.URL;
import java.util.List;

public class OverviewMold extends AbstractOverviewMold {

	public OverviewMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class OverviewPicture {

			public static List<URL> value(CesarBox box, Object object, ActivitySession session) {
				return null;
			}

		}
	}
}
