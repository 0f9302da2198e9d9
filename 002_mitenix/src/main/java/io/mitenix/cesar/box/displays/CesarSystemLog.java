/*
 * Shows a system's registry log as HTML pages of fifteen entries, last entry first. Every push
 * rereads the whole log, splits it on the [log] marker, reverses it, slices the page chosen by the
 * page field and wraps each entry in a pre block colored by level. refresh resets page and clears
 * the notifier; showMore advances page and pushes the next slice.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.CesarSystemLogNotifier;
import io.mitenix.cesar.box.schemas.SystemLog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class CesarSystemLog extends AlexandriaStamp<CesarSystemLogNotifier> {
	private CesarBox box;
	private int page = 0;
	private static final int PageSize = 15;

	public CesarSystemLog(CesarBox box) {
		this.box = box;
	}

	@Override
	public void refresh() {
		super.refresh();
		// page must be reset before systemLog() runs, because that call picks the slice it sends.
		page = 0;
		notifier.clear();
		notifier.refresh(systemLog());
	}

	private SystemLog systemLog() {
		io.mitenix.cesar.graph.System system = (io.mitenix.cesar.graph.System) item().object();
		try {
			// With no log in the registry, null is pushed to the notifier instead of an empty
			// SystemLog.
			if (system.registry().log() == null) return null;
			InputStream stream = system.registry().log().openStream();
			String log;
			try {
				log = new String(IOUtils.toByteArray(stream));
			} finally {
				stream.close();
			}
			// Text before the first marker is also an element, empty when the log starts with it;
			// after reversal it sits last.
			List<String> messages = Arrays.asList(log.split("\\[log]"));
			Collections.reverse(messages);
			List<String> collect = currentPageMessages(messages).stream().map(this::customize).collect(Collectors.toList());
			return new SystemLog().items(collect).hasNextPage(hasNextPage(messages.size()));
		} catch (IOException e) {
			Logger.getRootLogger().error(e.getMessage(), e);
			return new SystemLog();
		}
	}

	private List<String> currentPageMessages(List<String> messages) {
		// With 32 messages, page 0 yields indexes 0 to 15 and page 2 yields 30 to 32; with 15 or
		// fewer the full list is returned whatever page holds.
		return messages.size() > PageSize ? messages.subList(page * PageSize, (page + 1) * PageSize < messages.size() ? (page + 1) * PageSize : messages.size()) : messages;
	}

	private String customize(String m) {
		StringBuilder text = new StringBuilder();
		if (m.contains("\nlevel: ERROR"))
			text.append("<pre style='color:red;font-size:10pt'>");
		else if (m.contains("\nlevel: WARN"))
			text.append("<pre style='color:darkorange;font-size:10pt'>");
		else
			text.append("<pre style='font-size:10pt;'>");
		text.append(escapeHtml(m)).append("</pre>");
		return text.toString();
	}

	private static String escapeHtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private int countPages(int totalMessages) {
		// For 32 messages: 32 / 15 gives 2, plus 1 for the remainder of 2, so 3 pages; hasNextPage
		// is then true on pages 0 and 1 only.
		return Math.round(totalMessages / PageSize) + (totalMessages % PageSize > 0 ? 1 : 0);
	}

	private boolean hasNextPage(int totalMessages) {
		return page < countPages(totalMessages) - 1;
	}

	public void showMore() {
		++page;
		notifier.refresh(systemLog());
	}
}
