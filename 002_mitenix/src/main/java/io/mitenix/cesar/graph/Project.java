/*
 * Finds what a project owns by filtering the graph's servers, devices and assets on whether their
 * owner equals this project. identifiables joins the owned assets with every process of the owned
 * servers. responsibles flattens the responsibles of those items, and processList gathers only the
 * processes. Each call filters the graph again.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Project extends AbstractProject {

	public Project(Node node) {
		super(node);
	}

	public List<Server> servers() {
		return graph().serverList(s -> this.equals(s.owner())).collect(Collectors.toList());
	}

	public List<Device> devices() {
		return graph().deviceList(s -> this.equals(s.owner())).collect(Collectors.toList());
	}

	public List<Asset> assets() {
		return graph().assetList(s -> this.equals(s.owner())).collect(Collectors.toList());
	}

	public List<Identifiable> identifiables() {
		List<Identifiable> identifiables = new ArrayList<>(assets());
		for (Server server : servers()) {
			identifiables.addAll(server.processList());
		}
		return identifiables;
	}

	public List<User> responsibles() {
		List<User> responsibles = new ArrayList<>();
		// Duplicates are kept, so a user who is responsible for two items appears twice.
		identifiables().stream().map(i -> i.responsibles).forEach(responsibles::addAll);
		return responsibles;
	}

	public List<Process> processList() {
		List<Process> processes = new ArrayList<>();
		servers().stream().map(Server::processList).forEach(processes::addAll);
		return processes;
	}
}
