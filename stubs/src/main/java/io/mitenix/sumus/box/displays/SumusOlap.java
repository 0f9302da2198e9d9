// Stand-in for the analytics framework's olap chart display (io.mitenix.sumus.box.displays.SumusOlap):
// no chart is drawn; it shows (message "render") the olap's name and the name spaces it may chart.
package io.mitenix.sumus.box.displays;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.CatalogInstantBlock;
import io.mitenix.sumus.box.NameSpaceHandler;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.tara.magritte.Layer;

import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class SumusOlap extends AlexandriaDisplay<AlexandriaDisplayNotifier> {
	private final SumusBox box;
	private NameSpaceHandler nameSpaceHandler;
	private Olap olap;
	private Consumer<Boolean> loadingListener = loading -> {};
	private Consumer<CatalogInstantBlock> selectListener = instant -> {};

	public SumusOlap(SumusBox box) {
		this.box = box;
	}

	public void nameSpaceHandler(NameSpaceHandler handler) {
		this.nameSpaceHandler = handler;
	}

	public void olap(Olap olap) {
		this.olap = olap;
	}

	public void onLoading(Consumer<Boolean> listener) {
		this.loadingListener = listener;
	}

	public void onSelect(Consumer<CatalogInstantBlock> listener) {
		this.selectListener = listener;
	}

	@Override
	protected void init() {
		loadingListener.accept(true);
		notifier.putToDisplay("render", "value", Map.of("olap", olap.name$(), "nameSpaces", nameSpaceHandler.nameSpaces().stream().map(Layer::name$).collect(Collectors.toList())));
		loadingListener.accept(false);
	}
}
