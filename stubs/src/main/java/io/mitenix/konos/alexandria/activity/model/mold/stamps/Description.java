// Stand-in for the activity framework's Description stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps).
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;

public class Description extends Stamp<Description> {
}
