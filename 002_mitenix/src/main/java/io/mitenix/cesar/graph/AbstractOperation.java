/*
 * Holds an operation's name, parameter list, description and return type on a graph layer. It
 * offers getters, fluent setters that return the Operation view, and the variable hooks the layer
 * framework uses: variables$ exports the values, load$ converts raw loaded values through
 * StringLoader, and set$ takes already typed values.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class AbstractOperation extends Layer implements Component, Terminal {

	protected String name;
	/**
	 * Starts empty, so parameters() returns a list rather than null before any load or set.
	 */
	protected List<String> parameters = new ArrayList<>();
	protected String description;
	protected String returnType;

	public AbstractOperation(Node node) {
		super(node);
	}

	public String name() {
		return this.name;
	}

	public List<String> parameters() {
		return this.parameters;
	}

	public String parameters(int index) {
		return this.parameters.get(index);
	}

	/**
	 * Returns a new filtered list; changing it leaves parameters untouched.
	 */
	public List<String> parameters(Predicate<String> predicate) {
		return parameters().stream().filter(predicate).collect(Collectors.toList());
	}

	public String description() {
		return this.description;
	}

	public String returnType() {
		return this.returnType;
	}

	/**
	 * Fluent setters cast to Operation, so they assume the concrete layer is an Operation.
	 */
	public Operation name(String value) {
		this.name = value;
		return (Operation)this;
	}

	public Operation description(String value) {
		this.description = value;
		return (Operation)this;
	}

	public Operation returnType(String value) {
		this.returnType = value;
		return (Operation)this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		final Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("name", new ArrayList<>(java.util.Collections.singletonList(name)));
		// parameters goes in as the live list, while the other values are wrapped in one-element
		// lists.
		map.put("parameters", parameters);
		map.put("description", new ArrayList<>(java.util.Collections.singletonList(description)));
		map.put("returnType", new ArrayList<>(java.util.Collections.singletonList(returnType)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The parameter name shadows the field, hence this.name. Names match case-insensitively,
		// and parameters keeps every loaded value while the others keep only the first.
		if (name.equalsIgnoreCase("name"))
			this.name = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("parameters"))
			parameters = StringLoader.load(values, this);
		else if (name.equalsIgnoreCase("description"))
			this.description = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("returnType"))
			this.returnType = StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Copies parameters into a new ArrayList, so the caller's list is not kept.
		if (name.equalsIgnoreCase("name"))
			this.name = (String)values.get(0);
		else if (name.equalsIgnoreCase("parameters"))
			this.parameters = new ArrayList<>((java.util.List<String>) values);
		else if (name.equalsIgnoreCase("description"))
			this.description = (String)values.get(0);
		else if (name.equalsIgnoreCase("returnType"))
			this.returnType = (String)values.get(0);
	}

	public CesarGraph graph() {
		return core$().graph().as(CesarGraph.class);
	}
}
