// Stand-in for the activity framework's grid view (io.mitenix.konos.alexandria.activity.model.catalog.views).
package io.mitenix.konos.alexandria.activity.model.catalog.views;

public class GridView extends CatalogView {
}
