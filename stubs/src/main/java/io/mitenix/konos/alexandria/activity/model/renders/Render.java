// Stand-in for the activity framework's render (io.mitenix.konos.alexandria.activity.model.renders):
// what a view or an option shows.
package io.mitenix.konos.alexandria.activity.model.renders;

public abstract class Render {
}
