// Stand-in for the activity framework's dialog display (io.mitenix.konos.alexandria.activity.displays):
// shows its dialog for its target (message "render": label, inputs, operations); request "execute"
// (value=<operation name or label>) runs an operation (message "executed").
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.model.Dialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AlexandriaDialog extends AlexandriaDisplay<AlexandriaDialogNotifier> {
	private final Dialog dialog;

	public AlexandriaDialog(Object box, Dialog dialog) {
		this.dialog = dialog;
	}

	public Dialog dialog() {
		return dialog;
	}

	public void target(Object target) {
		dialog.target(target);
	}

	/** Fills the dialog for its target, once the target is set. */
	public void prepare() {
	}

	@Override
	protected void init() {
		Map<String, Object> value = new LinkedHashMap<>();
		value.put("label", dialog.label());
		value.put("description", dialog.description());
		value.put("inputs", dialog.tabs().stream().flatMap(t -> t.inputs().stream()).filter(Dialog.Tab.Input::visible).map(Dialog.Tab.Input::render).collect(Collectors.toList()));
		value.put("operations", dialog.toolbar().operations().stream().map(o -> Map.of("name", o.name(), "label", o.label())).collect(Collectors.toList()));
		notifier.putToDisplay("render", "value", value);
	}

	@Override
	public void refresh() {
		init();
	}

	@Override
	public void request(String operation, Function<String, String> parameters) {
		if (!operation.equals("execute")) {
			super.request(operation, parameters);
			return;
		}
		Dialog.Toolbar.Operation dialogOperation = dialog.toolbar().operation(parameters.apply("value"));
		if (dialogOperation == null) return;
		DialogExecution.Modification modification = dialogOperation.execute(session());
		notifier.putToDisplay("executed", "value", Map.of("operation", dialogOperation.name(), "modification", modification.name()));
	}
}
