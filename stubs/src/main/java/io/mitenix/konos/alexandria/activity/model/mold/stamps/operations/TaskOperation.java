// Stand-in for the activity framework's task stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps.operations):
// a button or icon that runs a task on the mold's object.
package io.mitenix.konos.alexandria.activity.model.mold.stamps.operations;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.Map;

public class TaskOperation extends Stamp<TaskOperation> {
	private Execution execution;
	private String mode;
	private String alexandriaIcon;
	private String confirmText;
	private Value drawingColor;

	public Execution execution() {
		return execution;
	}

	public TaskOperation execution(Execution execution) {
		this.execution = execution;
		return this;
	}

	public TaskOperation mode(String mode) {
		this.mode = mode;
		return this;
	}

	public TaskOperation alexandriaIcon(String icon) {
		this.alexandriaIcon = icon;
		return this;
	}

	public TaskOperation confirmText(String text) {
		this.confirmText = text;
		return this;
	}

	public TaskOperation drawingColor(Value color) {
		this.drawingColor = color;
		return this;
	}

	@Override
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = super.render(object, session);
		result.put("mode", mode);
		result.put("icon", alexandriaIcon);
		result.put("confirm", confirmText);
		put(result, "color", drawingColor, object, session);
		return result;
	}

	public enum Refresh {
		None, Item
	}

	public interface Execution {
		Refresh execute(Object object, String selfId, ActivitySession session);
	}
}
