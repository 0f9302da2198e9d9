/*
 * Static helpers over a server graph: they check whether a server's free memory and disk can hold
 * a process's deployment, whether the server is connected, and hand out and release ports from the
 * server's reserved-port list, saving the server after each change. They also store a device
 * screen image.
 */
package io.mitenix.cesar;

import io.mitenix.cesar.graph.Consul;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Server;

import java.io.ByteArrayInputStream;
import java.util.List;

public class Model {

	/**
	 * Used totals add up minMemory and hdd over non-stopped processes, with no deployment counting
	 * as zero. Memory may be filled exactly, but disk needs strict room: capacity 100 with 90 used
	 * rejects a request of 10.
	 */
	public static boolean fitsNewProcess(Consul self, int memory, double hdd) {
		Server server = self.core$().ownerAs(Server.class);
		List<io.mitenix.cesar.graph.Process> processes = server.processList();
		int memoryUsed = processes.stream().filter(p -> !p.isStopped()).mapToInt(p -> p.currentDeployment()==null?0:p.currentDeployment().prerequisites().minMemory()).sum();
		double hddUsed = processes.stream().filter(p -> !p.isStopped()).mapToDouble(p -> p.currentDeployment()==null?0:p.currentDeployment().prerequisites().hdd()).sum();
		return server.memory().capacity()-memoryUsed >= memory && server.hDD().capacity()-hddUsed > hdd;
	}

	/**
	 * Leaves the given process out of the totals so its current needs do not count against its new
	 * ones.
	 */
	public static boolean fitsProcessChange(Consul self, io.mitenix.cesar.graph.Process process, int memory, double hdd) {
		Server server = self.core$().ownerAs(Server.class);
		List<io.mitenix.cesar.graph.Process> processes = server.processList();
		int memoryUsed = processes.stream().filter(p -> !p.equals(process) && !p.isStopped()).mapToInt(p -> p.currentDeployment()==null?0:p.currentDeployment().prerequisites().minMemory()).sum();
		double hddUsed = processes.stream().filter(p -> !p.equals(process) && !p.isStopped()).mapToDouble(p -> p.currentDeployment()==null?0:p.currentDeployment().prerequisites().hdd()).sum();
		return server.memory().capacity()-memoryUsed >= memory && server.hDD().capacity()-hddUsed > hdd;
	}

	public static boolean isAlive(Consul self) {
		return !self.core$().ownerAs(Server.class).isDisconnected();
	}

	/**
	 * The first port from 5005, the debugger's, that the server has not handed out.
	 */
	public static int reserveDebugPort(Server server) {
		return reservePort(server, 5005);
	}

	/**
	 * The first port from 9010 that the server has not handed out.
	 */
	public static int reserveJMXPort(Server server) {
		return reservePort(server, 9010);
	}

	/**
	 * Stores the image as the screen's current one, screens/<device>.png under the box's home.
	 */
	public static void saveScreen(Device.Screen screen, byte[] image) {
		String destination = "screens/" + screen.core$().ownerAs(Device.class).name$() + ".png";
		screen.current(screen.graph().core$().save(new ByteArrayInputStream(image), destination, screen.current(), screen.core$())).save$();
	}

	public static void releasePort(Server server, int port) {
		// Boxing the port makes remove match it by value rather than as an index.
		server.reservedPorts().remove((Integer) port);
		server.save$();
	}

	static int reservePort(Server server, int first) {
		int port = first;
		while (server.reservedPorts().contains(port)) port++;
		server.reservedPorts().add(port);
		// Saving keeps the reservation, so later calls skip this port.
		server.save$();
		return port;
	}
}
