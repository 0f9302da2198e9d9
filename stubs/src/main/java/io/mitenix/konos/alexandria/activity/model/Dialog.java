// Stand-in for the activity framework's dialog model (io.mitenix.konos.alexandria.activity.model):
// a target object, tabs of inputs and toolbar operations.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.displays.DialogExecution;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dialog extends Element {
	private final Toolbar toolbar = new Toolbar();
	private final List<Tab> tabs = new ArrayList<>();
	private String description;
	private Object target;

	public String description() {
		return description;
	}

	public Dialog description(String description) {
		this.description = description;
		return this;
	}

	public Object target() {
		return target;
	}

	public Dialog target(Object target) {
		this.target = target;
		return this;
	}

	public Toolbar toolbar() {
		return toolbar;
	}

	public Tab createTab(String label) {
		Tab tab = new Tab(label);
		tabs.add(tab);
		return tab;
	}

	public List<Tab> tabs() {
		return tabs;
	}

	/** The input of that label, in any tab. */
	public Tab.Input input(String label) {
		return tabs.stream().flatMap(t -> t.inputs.stream()).filter(i -> label.equals(i.label)).findFirst().orElse(null);
	}

	public enum TextEdition {
		Normal
	}

	public static class Toolbar {
		private final List<Operation> operations = new ArrayList<>();

		public Operation createOperation() {
			Operation operation = new Operation();
			operations.add(operation);
			return operation;
		}

		/** The operation of that label or name. */
		public Operation operation(String key) {
			return operations.stream().filter(o -> key.equals(o.label) || key.equals(o.name)).findFirst().orElse(null);
		}

		public List<Operation> operations() {
			return operations;
		}

		public static class Operation {
			private String name;
			private String label;
			private Execution execution;

			public String name() {
				return name;
			}

			public Operation name(String name) {
				this.name = name;
				return this;
			}

			public String label() {
				return label;
			}

			public Operation label(String label) {
				this.label = label;
				return this;
			}

			public Operation execute(Execution execution) {
				this.execution = execution;
				return this;
			}

			public DialogExecution.Modification execute(ActivitySession session) {
				return execution.execute(this, session);
			}
		}

		public interface Execution {
			DialogExecution.Modification execute(Operation operation, ActivitySession session);
		}
	}

	public static class Tab {
		private final String label;
		private final List<Input> inputs = new ArrayList<>();

		Tab(String label) {
			this.label = label;
		}

		public String label() {
			return label;
		}

		public Input createText() {
			Input input = new Input();
			inputs.add(input);
			return input;
		}

		public List<Input> inputs() {
			return inputs;
		}

		public static class Input {
			private String name;
			private String label;
			private String value;
			private String placeholder;
			private String defaultValue;
			private TextEdition edition;
			private boolean required;
			private boolean readonly;
			private boolean visible = true;

			public Input name(String name) {
				this.name = name;
				return this;
			}

			public Input label(String label) {
				this.label = label;
				return this;
			}

			public Input value(String value) {
				this.value = value;
				return this;
			}

			public Input edition(TextEdition edition) {
				this.edition = edition;
				return this;
			}

			public Input required(boolean required) {
				this.required = required;
				return this;
			}

			public Input readonly(boolean readonly) {
				this.readonly = readonly;
				return this;
			}

			public Input placeholder(String placeholder) {
				this.placeholder = placeholder;
				return this;
			}

			public Input defaultValue(String defaultValue) {
				this.defaultValue = defaultValue;
				return this;
			}

			public Input visible(boolean visible) {
				this.visible = visible;
				return this;
			}

			public boolean visible() {
				return visible;
			}

			public Map<String, Object> render() {
				Map<String, Object> result = new LinkedHashMap<>();
				result.put("name", name);
				result.put("label", label);
				result.put("value", value != null ? value : defaultValue);
				result.put("readonly", readonly);
				return result;
			}
		}
	}
}
