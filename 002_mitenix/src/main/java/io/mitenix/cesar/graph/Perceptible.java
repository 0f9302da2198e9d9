/*
 * Base layer for monitored items, carrying a label, a type, two lists of issue types, the
 * responsible users and the attached status nodes. The getters return the stored lists themselves,
 * and the index and predicate overloads read from them, so a change made through a returned list
 * changes this object. variables$, load$ and set$ work on the same six property names. variables$
 * exports them, load$ builds them from stored values through the loaders, and set$ builds them
 * from typed values. create() and create(name) return a small inner holder of an optional name.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.IssueType;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class Perceptible extends Layer implements Terminal {

    protected String label;
    /**
     * The lists start empty rather than null, so the getters and predicate filters work before
     * anything is loaded.
     */
    protected List<IssueType> activeIssueSensors = new ArrayList<>();
    protected List<IssueType> currentIssues = new ArrayList<>();
    protected List<User> responsibles = new ArrayList<>();
    protected List<Status> status = new ArrayList<>();
    protected String type;

    public Perceptible(Node node) {
        super(node);
    }

    public String label() {
        return this.label;
    }

    public List<IssueType> activeIssueSensors() {
        return this.activeIssueSensors;
    }

    public List<IssueType> currentIssues() {
        return this.currentIssues;
    }

    public List<User> responsibles() {
        return this.responsibles;
    }

    /**
     * Throws IndexOutOfBoundsException when the index is outside 0 to size minus 1.
     */
    public User responsibles(int index) {
        return this.responsibles.get(index);
    }

    /**
     * Returns a new list of the matches and leaves the stored list unchanged.
     */
    public List<User> responsibles(Predicate<User> predicate) {
        return responsibles().stream().filter(predicate).collect(Collectors.toList());
    }

    public List<Status> status() {
        return this.status;
    }

    public Status status(int index) {
        return this.status.get(index);
    }

    public List<Status> status(Predicate<Status> predicate) {
        return status().stream().filter(predicate).collect(Collectors.toList());
    }

    public String type() {
        return this.type;
    }

    public Perceptible label(String label) {
        this.label = label;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * here; set$, by contrast, copies.
     */
    public Perceptible activeIssueSensors(List<IssueType> issueTypes) {
        this.activeIssueSensors = issueTypes;
        return this;
    }

    public Perceptible currentIssues(List<IssueType> issueTypes) {
        this.currentIssues = issueTypes;
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        // Starts from an empty map, not from the parent's variables, and puts in the list fields
        // themselves, so a caller that changes these entries changes this layer's lists.
        final Map<String, List<?>> map = new LinkedHashMap<>();
        map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
        map.put("activeIssueSensors", this.activeIssueSensors);
        map.put("currentIssues", this.currentIssues);
        map.put("responsibles", this.responsibles);
        map.put("status", this.status);
        map.put("type", new ArrayList<>(Collections.singletonList(this.type)));
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // Single-valued names take the first loaded value, and an empty list throws. List-valued
        // names take the whole loaded list: the issue lists as IssueType words, and responsibles
        // and status as User and Status nodes.
        if (name.equalsIgnoreCase("label")) this.label = StringLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("activeIssueSensors")) this.activeIssueSensors = WordLoader.load(values, IssueType.class, this);
        else if (name.equalsIgnoreCase("currentIssues")) this.currentIssues = WordLoader.load(values, IssueType.class, this);
        else if (name.equalsIgnoreCase("responsibles")) this.responsibles = NodeLoader.load(values, User.class, this);
        else if (name.equalsIgnoreCase("status")) this.status = NodeLoader.load(values, Status.class, this);
        else if (name.equalsIgnoreCase("type")) this.type = StringLoader.load(values, this).get(0);
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // Typed values are copied into new lists. Users and statuses are looked up again by id in
        // this graph, so the fields hold this graph's nodes; an element that is not a Layer fails
        // with ClassCastException.
        if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
        else if (name.equalsIgnoreCase("activeIssueSensors")) this.activeIssueSensors = new ArrayList<>((List<IssueType>) values);
        else if (name.equalsIgnoreCase("currentIssues")) this.currentIssues = new ArrayList<>((List<IssueType>) values);
        else if (name.equalsIgnoreCase("responsibles")) this.responsibles = (List<User>)values.stream().map(s-> graph().core$().load(((Layer)s).core$().id()).as(User.class)).collect(Collectors.toList());
        else if (name.equalsIgnoreCase("status")) this.status = (List<Status>)values.stream().map(s-> graph().core$().load(((Layer)s).core$().id()).as(Status.class)).collect(Collectors.toList());
        else if (name.equalsIgnoreCase("type")) this.type = (String) values.get(0);
    }


    /**
     * Holds only the name given to create; create() passes null.
     */
    public class Create {

        protected final String name;

        public Create(String name) {
            this.name = name;
        }

    }


    public Create create() {
        return new Create(null);
    }

    public Create create(String name) {
        return new Create(name);
    }

    /**
     * Views the owning graph as CesarGraph; set$ uses it to resolve users and statuses by id.
     */
    public CesarGraph graph() {
        return this.core$().graph().as(CesarGraph.class);
    }

}
