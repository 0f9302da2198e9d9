// Stand-in for the activity framework's list view (io.mitenix.konos.alexandria.activity.model.catalog.views).
package io.mitenix.konos.alexandria.activity.model.catalog.views;

public class ListView extends CatalogView {
}
