/*
 * Responsible is a terminal layer over a graph node that keeps a label and can gain or lose
 * email-contact and slack-contact facets on that same node. Each facet has a group of methods: a$
 * gives a view of the facet, addFacet attaches it and then sets its one property, is tests for it,
 * and removeFacet detaches it. variables$, load$ and set$ keep the label field matched to the
 * node's stored variables. Each of them first hands off to User so that inherited variables are
 * still handled.
 */
package io.mitenix.cesar.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class Responsible extends User implements io.mitenix.tara.magritte.tags.Terminal {
  protected String label;

  public Responsible(io.mitenix.tara.magritte.Node node) {
    super(node);
  }

  public String label() {
    return this.label;
  }

  public Responsible label(String value) {
    this.label = value;
    return this;
  }

  /**
   * Unlike asEmailContact(String), this does not call addFacet; it gets the view through a$.
   */
  public io.mitenix.cesar.graph.emailcontact.EmailContactResponsible asEmailContact() {
    return (io.mitenix.cesar.graph.emailcontact.EmailContactResponsible) this.a$(io.mitenix.cesar.graph.emailcontact.EmailContactResponsible.class);
  }

  public io.mitenix.cesar.graph.emailcontact.EmailContactResponsible asEmailContact(String email) {
    // The facet is added before its email is set, because set is called on the new element's core.
    // The value is wrapped in a one-element list to match the list-valued variables.
    io.mitenix.cesar.graph.emailcontact.EmailContactResponsible newElement = (io.mitenix.cesar.graph.emailcontact.EmailContactResponsible) this.core$().addFacet(io.mitenix.cesar.graph.emailcontact.EmailContactResponsible.class);
    newElement.core$().set(newElement, "email", Collections.singletonList(email));
    return newElement;
  }

  public boolean isEmailContact() {
    return this.core$().is(io.mitenix.cesar.graph.emailcontact.EmailContactResponsible.class);
  }

  public void removeEmailContact() {
    this.core$().removeFacet(io.mitenix.cesar.graph.emailcontact.EmailContactResponsible.class);
  }

  public io.mitenix.cesar.graph.slackcontact.SlackContactResponsible asSlackContact() {
    return (io.mitenix.cesar.graph.slackcontact.SlackContactResponsible) this.a$(io.mitenix.cesar.graph.slackcontact.SlackContactResponsible.class);
  }

  public io.mitenix.cesar.graph.slackcontact.SlackContactResponsible asSlackContact(String slackChannel) {
    io.mitenix.cesar.graph.slackcontact.SlackContactResponsible newElement = (io.mitenix.cesar.graph.slackcontact.SlackContactResponsible) this.core$().addFacet(io.mitenix.cesar.graph.slackcontact.SlackContactResponsible.class);
    newElement.core$().set(newElement, "slackChannel", Collections.singletonList(slackChannel));
    return newElement;
  }

  public boolean isSlackContact() {
    return this.core$().is(io.mitenix.cesar.graph.slackcontact.SlackContactResponsible.class);
  }

  public void removeSlackContact() {
    this.core$().removeFacet(io.mitenix.cesar.graph.slackcontact.SlackContactResponsible.class);
  }

  /**
   * Copies User's variables first, so inherited entries come first in insertion order, then adds
   * label. A null label still gives a one-element list that holds null.
   */
  protected java.util.Map<String, List<?>> variables$() {
    java.util.Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
    map.put("label", new ArrayList<>(java.util.Collections.singletonList(label)));
    return map;
  }

  @Override
  protected void load$(String name, List<?> values) {
    super.load$(name, values);
    // Names match case-insensitively, so "LABEL" also sets the field. Raw stored values go through
    // StringLoader here, while set$ below casts directly.
    if (name.equalsIgnoreCase("label")) this.label = (String) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
  }

  @Override
  protected void set$(String name, List<?> values) {
    super.set$(name, values);
    // Only index 0 is read, so an empty list throws IndexOutOfBoundsException.
    if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
  }

  /**
   * Views the owning graph as a CesarGraph through as().
   */
  public io.mitenix.cesar.graph.CesarGraph graph() {
    return (CesarGraph) this.core$().graph().as(CesarGraph.class);
  }
}
