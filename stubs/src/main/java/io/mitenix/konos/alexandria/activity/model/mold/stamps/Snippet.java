// Stand-in for the activity framework's Snippet stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps).
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;

public class Snippet extends Stamp<Snippet> {
}
