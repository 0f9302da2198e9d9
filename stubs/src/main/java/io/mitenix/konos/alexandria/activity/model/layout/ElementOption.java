// Stand-in for the activity framework's layout entry (io.mitenix.konos.alexandria.activity.model.layout):
// an option, a group of options or the options of a list of objects.
package io.mitenix.konos.alexandria.activity.model.layout;

public abstract class ElementOption {
}
