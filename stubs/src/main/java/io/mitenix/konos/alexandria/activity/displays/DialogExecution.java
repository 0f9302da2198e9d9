// Stand-in for the activity framework's dialog execution (io.mitenix.konos.alexandria.activity.displays):
// what an operation changed in its dialog.
package io.mitenix.konos.alexandria.activity.displays;

public class DialogExecution {
	public enum Modification {
		None, ItemModified, CatalogModified
	}
}
