// Stand-in for the activity framework's activity (io.mitenix.konos.alexandria.activity): the
// notifier class of each display class (exact class; a plain notifier for others) and the souls of
// the open sessions.
package io.mitenix.konos.alexandria.activity;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.Soul;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Activity {
	private static final Map<Class<?>, Class<? extends AlexandriaDisplayNotifier>> notifiers = new ConcurrentHashMap<>();
	private static final List<Soul> souls = new CopyOnWriteArrayList<>();

	public static Registration register(Class<? extends AlexandriaDisplayNotifier> notifier) {
		return display -> notifiers.put(display, notifier);
	}

	public static AlexandriaDisplayNotifierProvider notifierProvider() {
		return Activity::notifier;
	}

	public static List<Soul> souls() {
		return souls;
	}

	private static AlexandriaDisplayNotifier notifier(AlexandriaDisplay display, MessageCarrier carrier) {
		Class<? extends AlexandriaDisplayNotifier> type = notifiers.get(display.getClass());
		if (type == null) return new AlexandriaDisplayNotifier(display, carrier);
		try {
			return type.getConstructor(AlexandriaDisplay.class, MessageCarrier.class).newInstance(display, carrier);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public interface Registration {
		void forDisplay(Class<? extends AlexandriaDisplay> display);
	}
}
