/*
 * Describes an operation exposed over JMX and forwards its load$ and set$ calls to the node's
 * sumus Entity layer. invoke finds the server through the owner chain and the port through the
 * owning Operations element, then connects over JMX RMI. It picks the first MBean operation with
 * this name and arity, converts the text arguments to that operation's parameter types and calls
 * it.
 */
package io.mitenix.cesar.graph;

import io.mitenix.sumus.graph.Entity;
import io.mitenix.tara.magritte.Node;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import java.util.Arrays;
import java.util.List;

/**
 * An operation a process or system offers (through JMX): its name, parameters, description and
 * return type; Deploy, Monitor, ShutDown and Move are its kinds.
 */
public class Operation extends AbstractOperation {
	protected Entity _metaType = this.core$().as(Entity.class);

	public Operation(Node node) {
		super(node);
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		this.core$().load(this._metaType, name, values);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		this.core$().set(this._metaType, name, values);
	}

	/**
	 * Runs the operation through JMX at the port of its system's (or process's) operations on the
	 * server that runs it, with as many of the given values as it takes parameters; answers its result.
	 */
	public Object invoke(String parameter1, String parameter2, String parameter3) {
		// The owner is either a Server directly, or a System whose consul's owner is the Server.
		Server server = core$().ownerAs(Server.class) != null ? core$().ownerAs(Server.class) : core$().ownerAs(System.class).consul().core$().ownerAs(Server.class);
		int port = core$().ownerAs(AbstractSystem.Operations.class).port();
		// Only the first parameters().size() texts are passed: with two parameters the third text
		// is dropped. More than three parameters would make subList throw, outside the try.
		List<String> values = Arrays.asList(parameter1, parameter2, parameter3).subList(0, parameters().size());
		try (JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + server.ip() + ":" + port + "/jmxrmi"))) {
			MBeanServerConnection connection = connector.getMBeanServerConnection();
			for (ObjectName bean : connection.queryNames(null, null))
				for (MBeanOperationInfo info : connection.getMBeanInfo(bean).getOperations())
					if (info.getName().equals(name()) && info.getSignature().length == values.size()) {
						String[] types = Arrays.stream(info.getSignature()).map(p -> p.getType()).toArray(String[]::new);
						Object[] arguments = new Object[types.length];
						for (int i = 0; i < types.length; i++) arguments[i] = value(types[i], values.get(i));
						return connection.invoke(bean, name(), arguments, types);
					}
			// This is thrown inside the try, so the catch below wraps it as well, giving
			// "Operation add failed: No operation add at ..." for an operation named add.
			throw new IllegalStateException("No operation " + name() + " at " + server.ip() + ":" + port);
		} catch (Exception e) {
			throw new IllegalStateException("Operation " + name() + " failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Maps JMX signature type names to boxed values. Type "int" with text "5" gives Integer 5,
	 * while "java.lang.String" falls to default and keeps the text. An unparsable number throws
	 * NumberFormatException, which invoke wraps.
	 */
	private static Object value(String type, String text) {
		switch (type) {
			case "int": case "java.lang.Integer": return Integer.valueOf(text);
			case "long": case "java.lang.Long": return Long.valueOf(text);
			case "double": case "java.lang.Double": return Double.valueOf(text);
			case "boolean": case "java.lang.Boolean": return Boolean.valueOf(text);
			default: return text;
		}
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public Clear clear() {
		return new Clear();
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	public class Clear {
	}
}
