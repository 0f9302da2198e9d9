// Stand-in for the activity framework's instant selection of a chart (io.mitenix.konos.alexandria.activity.displays).
package io.mitenix.konos.alexandria.activity.displays;

public class CatalogInstantBlock {
}
