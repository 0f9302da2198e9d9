// Stand-in for the activity framework's element display (io.mitenix.konos.alexandria.activity.displays):
// a display of a desktop, layout, panel, catalog or mold element, built for a box.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.model.Element;

import java.lang.reflect.Constructor;

public class AlexandriaElementDisplay<E extends Element, N extends AlexandriaDisplayNotifier> extends AlexandriaDisplay<N> {
	private final Object box;
	private E element;

	public AlexandriaElementDisplay(Object box) {
		this.box = box;
	}

	public E element() {
		return element;
	}

	public void element(E element) {
		this.element = element;
		element.displayBuilder(this::copy);
	}

	@Override
	public void refresh() {
		removeChildren();
		init();
	}

	/** A new display of this class for the same box (it builds its own element). */
	private AlexandriaElementDisplay copy() {
		try {
			for (Constructor<?> constructor : getClass().getConstructors())
				if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(box))
					return (AlexandriaElementDisplay) constructor.newInstance(box);
			throw new IllegalStateException("no constructor for a box in " + getClass());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
