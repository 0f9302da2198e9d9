/*
 * Converts magritte graph nodes into the plain schema objects of this package, with one public
 * fromLayer method per schema type. Each public method takes the core node of a Layer and passes
 * it to a private fromNode method. That method creates an empty schema, scans the node's variable
 * map and copies each recognised key into the matching setter. It uses the first value for single
 * fields and all values for list fields, cast to Instant, Double, Integer or Boolean or converted
 * with toString. Before scanning, each fromNode method writes the node's own name and id into that
 * map. Nested schemas come from the node's components: each component name is matched to a schema
 * class name, ignoring case, and the matching fromNode method is called on it.
 */
package io.mitenix.cesar.box.schemas;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and only static methods, each working on the node it is given, so calls need no
 * particular order.
 */
public class ActivitySchemaAdapters {

	/* Command */
	public static Command commandFromLayer(Layer layer) {
		// Takes the variables and components from the layer's core node; every other fromLayer
		// method below delegates the same way.
		return commandFromNode(layer.core$());
	}
	
	/**
	 * Sets up the pattern the other fromNode methods repeat: build an empty schema, add name and
	 * id to the variable map, then copy the recognised keys.
	 */
	private static Command commandFromNode(Node node) {
		Command schema = new Command();
		
		// Each variable maps to a list of values; the single-valued fields below read only element
		// 0.
		Map<String, List<?>> variables = node.variables();
		// Map.put replaces any existing variable called name or id, so afterwards these keys hold
		// node.name() and node.id(). Any adapter that reads "name" or "id" therefore gets the
		// node's own name or id, never a stored variable of that name.
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		// The tests are separate ifs rather than else-ifs. Map keys are distinct, so at most one
		// branch fires per key, and iteration order does not change the result.
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// Only the first value is used: a variable holding ["restart", "stop"] sets operation
			// to "restart". Each read key needs at least one value, because get(0) on an empty
			// list throws IndexOutOfBoundsException and toString on a null element throws
			// NullPointerException.
			if (variable.equals("operation")) schema.operation(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* CommandExecuted */
	public static CommandExecuted commandExecutedFromLayer(Layer layer) {
		return commandExecutedFromNode(layer.core$());
	}
	
	/**
	 * Keys that no branch recognises, including the added name and id, are skipped, so the schema
	 * keeps its own defaults for them.
	 */
	private static CommandExecuted commandExecutedFromNode(Node node) {
		CommandExecuted schema = new CommandExecuted();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// The ts value must already be an Instant object. A timestamp stored as text is not
			// parsed; its cast throws ClassCastException.
			if (variable.equals("ts")) schema.ts((Instant)variables.get(variable).get(0));
			if (variable.equals("commandName")) schema.commandName(variables.get(variable).get(0).toString());
			if (variable.equals("remarks")) schema.remarks(variables.get(variable).get(0).toString());
			if (variable.equals("deviceId")) schema.deviceId(variables.get(variable).get(0).toString());
			// toString is applied to whatever object is stored, so a non-String value is converted
			// rather than rejected.
			if (variable.equals("consulVersion")) schema.consulVersion(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* Status */
	public static Status statusFromLayer(Layer layer) {
		return statusFromNode(layer.core$());
	}
	
	/**
	 * Also called by deviceStatusFromNode for Status components nested inside a DeviceStatus node.
	 */
	private static Status statusFromNode(Node node) {
		Status schema = new Status();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("deviceId")) schema.deviceId(variables.get(variable).get(0).toString());
			if (variable.equals("ts")) schema.ts((Instant)variables.get(variable).get(0));
			if (variable.equals("consulVersion")) schema.consulVersion(variables.get(variable).get(0).toString());
			// The numeric values must be boxed Doubles: a list holding 21.5 gives temperature
			// 21.5, while an Integer 21 fails the cast because Integer is not a Double.
			if (variable.equals("temperature")) schema.temperature(((Double)variables.get(variable).get(0)).doubleValue());
			if (variable.equals("battery")) schema.battery(((Double)variables.get(variable).get(0)).doubleValue());
			if (variable.equals("cpuUsage")) schema.cpuUsage(((Double)variables.get(variable).get(0)).doubleValue());
			// The flag must be stored as a Boolean object; a String such as "true" fails the cast
			// instead of being parsed.
			if (variable.equals("isPlugged")) schema.isPlugged((Boolean)variables.get(variable).get(0));
			if (variable.equals("isScreenOn")) schema.isScreenOn((Boolean)variables.get(variable).get(0));
		}
		
		return schema;
	}

	/* DeviceStatus */
	public static DeviceStatus deviceStatusFromLayer(Layer layer) {
		return deviceStatusFromNode(layer.core$());
	}
	
	private static DeviceStatus deviceStatusFromNode(Node node) {
		DeviceStatus schema = new DeviceStatus();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// screen is the only scalar variable copied; the nested status comes from the
			// component scan below.
			if (variable.equals("screen")) schema.screen(variables.get(variable).get(0).toString());
		}
		
		// Components are scanned after the variables. A component named "status", "Status" or
		// "STATUS" matches Status.class.getSimpleName() and is converted by statusFromNode. Each
		// match calls the setter again, so with two such components the later one in componentList
		// order is kept. Components with other names are ignored.
		Iterator<Node> components = node.componentList().iterator();
		while (components.hasNext()) {
			Node component = components.next();
			if (component.name().equalsIgnoreCase(Status.class.getSimpleName()))
				schema.status(statusFromNode(component));
		}
		
		return schema;
	}

	/* SystemSchema */
	public static SystemSchema systemSchemaFromLayer(Layer layer) {
		return systemSchemaFromNode(layer.core$());
	}
	
	private static SystemSchema systemSchemaFromNode(Node node) {
		SystemSchema schema = new SystemSchema();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("project")) schema.project(variables.get(variable).get(0).toString());
			// Because "name" was overwritten above, this sets the schema name to node.name(), not
			// to any stored variable of that name.
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			// Unlike the single-valued keys, every value is appended to the list returned by
			// schema.tag(): ["edge", "prod"] adds both, in order. The unchecked cast does not
			// check element types, so a non-String element only fails later, when it is read as a
			// String.
			if (variable.equals("tag")) schema.tag().addAll((List<String>)variables.get(variable));
			// jmxPort must be stored as an Integer; a Long or a String fails the cast.
			if (variable.equals("jmxPort")) schema.jmxPort((Integer)variables.get(variable).get(0));
			if (variable.equals("publicURL")) schema.publicURL(variables.get(variable).get(0).toString());
		}
		
		// Packaging and Runtime are single-valued, so a later matching component replaces an
		// earlier one. Every Artifactory component is appended to artifactoryList, in component
		// order.
		Iterator<Node> components = node.componentList().iterator();
		while (components.hasNext()) {
			Node component = components.next();
			if (component.name().equalsIgnoreCase(Packaging.class.getSimpleName()))
				schema.packaging(packagingFromNode(component));
			if (component.name().equalsIgnoreCase(Artifactory.class.getSimpleName()))
				schema.artifactoryList().add(artifactoryFromNode(component));
			// The full name refers to the Runtime schema in this package, not java.lang.Runtime.
			if (component.name().equalsIgnoreCase(io.mitenix.cesar.box.schemas.Runtime.class.getSimpleName()))
				schema.runtime(runtimeFromNode(component));
		}
		
		return schema;
	}

	/* Packaging */
	public static Packaging packagingFromLayer(Layer layer) {
		return packagingFromNode(layer.core$());
	}
	
	private static Packaging packagingFromNode(Node node) {
		Packaging schema = new Packaging();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("artifact")) schema.artifact(variables.get(variable).get(0).toString());
			if (variable.equals("classpathPrefix")) schema.classpathPrefix(variables.get(variable).get(0).toString());
		}
		
		// Each component named Parameter, ignoring case, becomes one entry in parameterList, in
		// component order. Other components are ignored.
		Iterator<Node> components = node.componentList().iterator();
		while (components.hasNext()) {
			Node component = components.next();
			if (component.name().equalsIgnoreCase(Parameter.class.getSimpleName()))
				schema.parameterList().add(parameterFromNode(component));
		}
		
		return schema;
	}

	/* Parameter */
	public static Parameter parameterFromLayer(Layer layer) {
		return parameterFromNode(layer.core$());
	}
	
	private static Parameter parameterFromNode(Node node) {
		Parameter schema = new Parameter();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// The name comes from node.name() through the overwrite above. A Parameter node named
			// xmx with a value variable of "2g" yields name "xmx" and value "2g".
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("value")) schema.value(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* Artifactory */
	public static Artifactory artifactoryFromLayer(Layer layer) {
		return artifactoryFromNode(layer.core$());
	}
	
	private static Artifactory artifactoryFromNode(Node node) {
		Artifactory schema = new Artifactory();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// The id comes from node.id() through the overwrite above, not from any stored
			// variable called id.
			if (variable.equals("id")) schema.id(variables.get(variable).get(0).toString());
			if (variable.equals("url")) schema.url(variables.get(variable).get(0).toString());
			if (variable.equals("user")) schema.user(variables.get(variable).get(0).toString());
			if (variable.equals("password")) schema.password(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* Runtime */
	public static io.mitenix.cesar.box.schemas.Runtime runtimeFromLayer(Layer layer) {
		return runtimeFromNode(layer.core$());
	}
	
	private static io.mitenix.cesar.box.schemas.Runtime runtimeFromNode(Node node) {
		io.mitenix.cesar.box.schemas.Runtime schema = new io.mitenix.cesar.box.schemas.Runtime();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("serverName")) schema.serverName(variables.get(variable).get(0).toString());
			// Both port fields must be stored as Integers; the cast does not convert other number
			// types.
			if (variable.equals("managementPort")) schema.managementPort((Integer)variables.get(variable).get(0));
			if (variable.equals("ip")) schema.ip(variables.get(variable).get(0).toString());
			if (variable.equals("port")) schema.port((Integer)variables.get(variable).get(0));
		}
		
		return schema;
	}

	/* ProjectSchema */
	public static ProjectSchema projectSchemaFromLayer(Layer layer) {
		return projectSchemaFromNode(layer.core$());
	}
	
	private static ProjectSchema projectSchemaFromNode(Node node) {
		ProjectSchema schema = new ProjectSchema();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// name is the only field read, and it always comes from node.name() through the
			// overwrite above.
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* ServerSchema */
	public static ServerSchema serverSchemaFromLayer(Layer layer) {
		return serverSchemaFromNode(layer.core$());
	}
	
	private static ServerSchema serverSchemaFromNode(Node node) {
		ServerSchema schema = new ServerSchema();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// name comes from node.name() through the overwrite above; ip and performance are
			// taken from their first stored values.
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("ip")) schema.ip(variables.get(variable).get(0).toString());
			if (variable.equals("performance")) schema.performance(variables.get(variable).get(0).toString());
		}
		
		// Only components named RemoteConnection, ignoring case, are converted. With several
		// matches, the last one in componentList order is kept.
		Iterator<Node> components = node.componentList().iterator();
		while (components.hasNext()) {
			Node component = components.next();
			if (component.name().equalsIgnoreCase(RemoteConnection.class.getSimpleName()))
				schema.remoteConnection(remoteConnectionFromNode(component));
		}
		
		return schema;
	}

	/* RemoteConnection */
	public static RemoteConnection remoteConnectionFromLayer(Layer layer) {
		return remoteConnectionFromNode(layer.core$());
	}
	
	private static RemoteConnection remoteConnectionFromNode(Node node) {
		RemoteConnection schema = new RemoteConnection();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("url")) schema.url(variables.get(variable).get(0).toString());
			// port must be stored as an Integer; url and user are converted with toString.
			if (variable.equals("port")) schema.port((Integer)variables.get(variable).get(0));
			if (variable.equals("user")) schema.user(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* Boot */
	public static Boot bootFromLayer(Layer layer) {
		return bootFromNode(layer.core$());
	}
	
	private static Boot bootFromNode(Node node) {
		Boot schema = new Boot();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// As in the other event adapters, ts must already be an Instant and is not parsed from
			// text.
			if (variable.equals("ts")) schema.ts((Instant)variables.get(variable).get(0));
			if (variable.equals("deviceId")) schema.deviceId(variables.get(variable).get(0).toString());
			if (variable.equals("consulVersion")) schema.consulVersion(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* Crash */
	public static Crash crashFromLayer(Layer layer) {
		return crashFromNode(layer.core$());
	}
	
	private static Crash crashFromNode(Node node) {
		Crash schema = new Crash();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("ts")) schema.ts((Instant)variables.get(variable).get(0));
			if (variable.equals("app")) schema.app(variables.get(variable).get(0).toString());
			if (variable.equals("appVersion")) schema.appVersion(variables.get(variable).get(0).toString());
			if (variable.equals("deviceId")) schema.deviceId(variables.get(variable).get(0).toString());
			// The stack value is converted with toString and copied whole, with no trimming or
			// splitting.
			if (variable.equals("stack")) schema.stack(variables.get(variable).get(0).toString());
			if (variable.equals("consulVersion")) schema.consulVersion(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}

	/* InfrastructureOperation */
	public static InfrastructureOperation infrastructureOperationFromLayer(Layer layer) {
		return infrastructureOperationFromNode(layer.core$());
	}
	
	private static InfrastructureOperation infrastructureOperationFromNode(Node node) {
		InfrastructureOperation schema = new InfrastructureOperation();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("operation")) schema.operation(variables.get(variable).get(0).toString());
			if (variable.equals("user")) schema.user(variables.get(variable).get(0).toString());
			if (variable.equals("objectType")) schema.objectType(variables.get(variable).get(0).toString());
			if (variable.equals("objectID")) schema.objectID(variables.get(variable).get(0).toString());
			// All values are appended to the list returned by schema.parameters(), not only the
			// first. The unchecked cast means the element types are not checked here.
			if (variable.equals("parameters")) schema.parameters().addAll((List<String>)variables.get(variable));
		}
		
		return schema;
	}

	/* SystemLog */
	public static SystemLog systemLogFromLayer(Layer layer) {
		return systemLogFromNode(layer.core$());
	}
	
	private static SystemLog systemLogFromNode(Node node) {
		SystemLog schema = new SystemLog();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// Every stored item is appended to schema.items(), keeping list order. hasNextPage
			// below must be a Boolean object.
			if (variable.equals("items")) schema.items().addAll((List<String>)variables.get(variable));
			if (variable.equals("hasNextPage")) schema.hasNextPage((Boolean)variables.get(variable).get(0));
		}
		
		return schema;
	}

	/* DeviceIssues */
	public static DeviceIssues deviceIssuesFromLayer(Layer layer) {
		return deviceIssuesFromNode(layer.core$());
	}
	
	private static DeviceIssues deviceIssuesFromNode(Node node) {
		DeviceIssues schema = new DeviceIssues();
		
		// The added name and id are never read back, because no variable is copied into a
		// DeviceIssues.
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		
		// Only components named Issue, ignoring case, are converted and appended in order. A node
		// without such components yields the empty list that DeviceIssues starts with.
		Iterator<Node> components = node.componentList().iterator();
		while (components.hasNext()) {
			Node component = components.next();
			if (component.name().equalsIgnoreCase(Issue.class.getSimpleName()))
				schema.issueList().add(issueFromNode(component));
		}
		
		return schema;
	}

	/* Issue */
	public static Issue issueFromLayer(Layer layer) {
		return issueFromNode(layer.core$());
	}
	
	private static Issue issueFromNode(Node node) {
		Issue schema = new Issue();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			if (variable.equals("ts")) schema.ts((Instant)variables.get(variable).get(0));
			if (variable.equals("issueType")) schema.issueType(variables.get(variable).get(0).toString());
			if (variable.equals("parameters")) schema.parameters().addAll((List<String>)variables.get(variable));
		}
		
		return schema;
	}

	/* DeviceLoadMetrics */
	public static DeviceLoadMetrics deviceLoadMetricsFromLayer(Layer layer) {
		return deviceLoadMetricsFromNode(layer.core$());
	}
	
	private static DeviceLoadMetrics deviceLoadMetricsFromNode(Node node) {
		DeviceLoadMetrics schema = new DeviceLoadMetrics();
		
		// No variable or component is copied, so the result is always a new DeviceLoadMetrics,
		// which declares no fields.
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		
		return schema;
	}

	/* SystemLoadMetrics */
	public static SystemLoadMetrics systemLoadMetricsFromLayer(Layer layer) {
		return systemLoadMetricsFromNode(layer.core$());
	}
	
	private static SystemLoadMetrics systemLoadMetricsFromNode(Node node) {
		SystemLoadMetrics schema = new SystemLoadMetrics();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// The four limits must be stored as Integers, and from as an Instant; the values are
			// passed on without any range check.
			if (variable.equals("updateMinutesInterval")) schema.updateMinutesInterval((Integer)variables.get(variable).get(0));
			if (variable.equals("maxCpu")) schema.maxCpu((Integer)variables.get(variable).get(0));
			if (variable.equals("maxMemory")) schema.maxMemory((Integer)variables.get(variable).get(0));
			if (variable.equals("maxThreads")) schema.maxThreads((Integer)variables.get(variable).get(0));
			if (variable.equals("from")) schema.from((Instant)variables.get(variable).get(0));
		}
		
		return schema;
	}

	/* DeviceTimelineEvent */
	public static DeviceTimelineEvent deviceTimelineEventFromLayer(Layer layer) {
		return deviceTimelineEventFromNode(layer.core$());
	}
	
	private static DeviceTimelineEvent deviceTimelineEventFromNode(Node node) {
		DeviceTimelineEvent schema = new DeviceTimelineEvent();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// The id comes from node.id() through the overwrite above, so the event's id matches
			// its node.
			if (variable.equals("id")) schema.id(variables.get(variable).get(0).toString());
			if (variable.equals("content")) schema.content(variables.get(variable).get(0).toString());
			if (variable.equals("icon")) schema.icon(variables.get(variable).get(0).toString());
			if (variable.equals("type")) schema.type(variables.get(variable).get(0).toString());
			if (variable.equals("className")) schema.className(variables.get(variable).get(0).toString());
			// start and end are copied on their own; nothing here checks that start comes before
			// end.
			if (variable.equals("start")) schema.start((Instant)variables.get(variable).get(0));
			if (variable.equals("end")) schema.end((Instant)variables.get(variable).get(0));
		}
		
		return schema;
	}

	/* TimeRange */
	public static TimeRange timeRangeFromLayer(Layer layer) {
		return timeRangeFromNode(layer.core$());
	}
	
	private static TimeRange timeRangeFromNode(Node node) {
		TimeRange schema = new TimeRange();
		
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		Iterator<String> iterator = variables.keySet().iterator();
		while (iterator.hasNext()) {	
			String variable = iterator.next();
			// from and to are copied as given, and scale is converted with toString.
			if (variable.equals("from")) schema.from((Instant)variables.get(variable).get(0));
			if (variable.equals("to")) schema.to((Instant)variables.get(variable).get(0));
			if (variable.equals("scale")) schema.scale(variables.get(variable).get(0).toString());
		}
		
		return schema;
	}
	
}
