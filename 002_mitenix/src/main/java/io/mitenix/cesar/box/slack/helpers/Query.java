/*
 * Static lookup helpers that turn the box's graph into ordered lists of projects, servers, devices
 * and processes. They resolve a token typed by a user to one of those entries, either as a 1-based
 * position in that order or as an exact name or label. Each search by position rebuilds the same
 * sorted order that the matching listing helper produces, so a number is meaningful only against a
 * listing built from the same graph state. The nested helpers also build commander objects and
 * format labels, wrapping entries that have no status or are compromised in asterisks.
 */
package io.mitenix.cesar.box.slack.helpers;

import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.commanders.DeviceCommander;
import io.mitenix.cesar.box.commanders.ProcessCommander;
import io.mitenix.cesar.box.commanders.ServerCommander;
import io.mitenix.cesar.box.commanders.SystemCommander;
import io.mitenix.cesar.box.schemas.CommandExecuted;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.datalake.Ness;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static io.mitenix.cesar.box.MessageManager.fromInl;
import static java.util.stream.Collectors.toList;

public class Query {

    /**
     * Shared by all nested helpers, so every lookup reads the box's current graph.
     */
    static CesarGraph graph(CesarBox box) {
        return box.graph();
    }

    /**
     * Orders devices by label, ignoring case. Both sortedDevices and devicesByProject use it, so
     * device positions follow this order.
     */
    private static Comparator<Device> sorter() {
        return (s1, s2) -> String.CASE_INSENSITIVE_ORDER.compare(s1.label(), s2.label());
    }

    /**
     * The Server and Project overloads both compare name$ ignoring case. The lambdas in
     * ServerHelper pick the right overload from the argument type.
     */
    private static int sort(Server f1, Server f2) {
        return String.CASE_INSENSITIVE_ORDER.compare(f1.name$(), f2.name$());
    }

    private static int sort(Project f1, Project f2) {
        return String.CASE_INSENSITIVE_ORDER.compare(f1.name$(), f2.name$());
    }

    public static class ProjectHelper {

        /**
         * Projects are sorted by name, ignoring case. This is the order that
         * searchProjectByPosition indexes into.
         */
        public static Stream<Project> sortedProjects(CesarBox box) {
            return graph(box).projectList().stream().sorted((s1, s2) -> String.CASE_INSENSITIVE_ORDER.compare(s1.name$(), s2.name$()));
        }

        /**
         * Position is tried first, so an all-digit input such as "2" returns the second sorted
         * project whenever at least two exist. It falls back to a match by name only when the
         * number is out of range or the input is not numeric.
         */
        public static Project searchProjectByNameOrPosition(CesarBox box, String name) {
            Project project = searchProjectByPosition(box, name);
            if (project != null) return project;
            return searchProjectByName(box, name);
        }

        public static Project searchProjectByPosition(CesarBox box, String pos) {
            try {
                List<Project> projects = sortedProjects(box).collect(toList());
                // Non-numeric input throws NumberFormatException, which is caught below and
                // returned as null so callers can fall back to another lookup.
                int position = Integer.parseInt(pos);
                // Positions are 1-based: "1" maps to index 0, while "0", negative numbers and
                // values past the list size give null.
                return position >= 1 && position <= projects.size() ? projects.get(position - 1) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public static Project searchProjectByName(CesarBox box, String name) {
            // Exact, case-sensitive match on name$. It returns the first hit in graph order, or
            // null if nothing matches.
            return graph(box).projectList().stream().filter(p -> p.name$().equals(name)).findFirst().orElse(null);
        }

    }

    public static class ServerHelper {

        public static ServerCommander commander(NessAccessor accessor, Server server) {
            return new ServerCommander(accessor, server);
        }

        /**
         * Flattens servers in two sorted levels: projects by name, then servers by name within
         * each project. For example, projects B{z, a} and A{y} yield y, a, z.
         */
        public static Stream<Server> sortedServersByProject(CesarBox box) {
            List<Server> servers = new ArrayList<>();
            graph(box).projectList().stream().sorted((s1, s2) -> sort(s1, s2)).forEach(p -> {
                servers.addAll(p.servers().stream().sorted((s1, s2) -> sort(s1, s2)).collect(toList()));
            });
            return servers.stream();
        }

        public static String label(Server server) {
            // The label is wrapped in asterisks when the status is null or the server is
            // compromised, so "web1" becomes "*web1*".
            return server.status() != null && !server.isCompromised() ? server.label() : "*" + server.label() + "*";
        }

        public static Map<Project, List<Server>> serversByProject(CesarBox box) {
            // A LinkedHashMap keeps the sorted project order when the map is iterated.
            Map<Project, List<Server>> servers = new LinkedHashMap<>();
            graph(box).projectList().stream().sorted((s1, s2) -> sort(s1, s2)).forEach(p -> {
                servers.put(p, p.servers().stream().sorted((s1, s2) -> sort(s1, s2)).collect(toList()));
            });
            return servers;
        }

        public static Server searchServerByPosition(CesarBox box, String pos) {
            try {
                // Indexes the same flattened order as sortedServersByProject, so the count runs
                // across project boundaries.
                List<Server> servers = sortedServersByProject(box).collect(toList());
                int position = Integer.parseInt(pos);
                return position >= 1 && position <= servers.size() ? servers.get(position - 1) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

    }

    public static class DeviceHelper {

        public static DeviceCommander commander(CesarBox box, Device device) {
            // Unlike the other commanders, the device commander also receives the box's consul
            // topic.
            return new DeviceCommander(box.nessAccessor(), device, box.consulTopic());
        }

        public static Stream<Device> sortedDevices(CesarBox box) {
            return graph(box).deviceList().stream().sorted(sorter());
        }

        public static Map<Project, List<Device>> devicesByProject(CesarBox box) {
            // In this HashMap the projects iterate in no defined order, although each device list
            // is sorted by label.
            Map<Project, List<Device>> devices = new HashMap<>();
            for (Project project : graph(box).projectList()) {
                devices.put(project, project.devices().stream().sorted(sorter()).collect(toList()));
            }
            return devices;
        }

        public static String label(Device device) {
            return device.status() != null && !device.isCompromised() ? device.label() : "*" + device.label() + "*";
        }

        public static boolean valid(String result) {
            // Any result that does not start with "Error" counts as valid. The check is
            // case-sensitive.
            return !result.startsWith("Error");
        }

        public static boolean state(String alert) {
            // Only the exact string "on" yields true.
            return alert.equals("on");
        }

        public static CommandExecuted executedCommand(String message) {
            // Only the first record parsed from the message is returned.
            return fromInl(message, CommandExecuted.class).get(0);
        }

        public static Device searchDeviceByPosition(CesarBox box, String id) {
            try {
                // The position counts over all devices in label order, regardless of project.
                List<Device> devices = sortedDevices(box).collect(toList());
                int position = Integer.parseInt(id);
                return position >= 1 && position <= devices.size() ? devices.get(position - 1) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public static Device searchDeviceByLabel(CesarBox box, String label) {
            // Exact label match, first hit in graph order, or null.
            for (Device device : graph(box).deviceList()) if (device.label().equals(label)) return device;
            return null;
        }

        public static Device searchDeviceByName(CesarBox box, String name) {
            for (Device device : graph(box).deviceList()) if (device.name$().equals(name)) return device;
            return null;
        }

        public static Device searchDeviceByNameOrLabel(CesarBox box, String name) {
            // Each device is matched on name or label, so the first device in graph order that
            // matches either one wins.
            for (Device device : box.graph().deviceList())
                if (device.name$().equals(name) || device.label().equals(name)) return device;
            return null;
        }
    }

    public static class SystemHelper {

        /**
         * This commander takes a Ness datalake rather than a NessAccessor.
         */
        public static SystemCommander commander(Ness datalake, io.mitenix.cesar.graph.System system) {
            return new SystemCommander(datalake, system);
        }
    }

    public static class ProcessHelper {

        public static ProcessCommander commander(NessAccessor datalake, Process process) {
            return new ProcessCommander(datalake, process);
        }

        public static Stream<Process> sortedProcesses(CesarBox box, Project project) {
            // Processes are ordered by label, ignoring case, and searchProcessByPosition indexes
            // into this order.
            return processes(box, project).stream().sorted((s1, s2) -> String.CASE_INSENSITIVE_ORDER.compare(s1.label(), s2.label()));
        }

        public static String isRunning(Process p) throws IOException {
            return p.started() ? "started" : "stopped";
        }

        public static List<Process> processes(CesarBox box, Project project) {
            // Processes are fetched from the graph by the project's name$.
            return graph(box).processOf(project.name$());
        }

        public static Process searchProcessByPosition(CesarBox box, Project project, String pos) {
            // The sorted list is built before parsing, so it is built even for non-numeric input,
            // which then returns null.
            List<Process> processes = sortedProcesses(box, project).collect(toList());
            try {
                int position = Integer.parseInt(pos);
                return position >= 1 && position <= processes.size() ? processes.get(position - 1) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public static Process searchProcessByName(CesarBox box, Project project, String server, String name) {
            // The owning server's label is compared ignoring case, but the process label or name
            // must match exactly. The owner of the process's consul core is read as a Server.
            return processes(box, project).stream()
                    .filter(process -> process.consul().core$().ownerAs(Server.class).label().equalsIgnoreCase(server) && (process.label().equals(name) || process.name$().equals(name))).findFirst().orElse(null);
        }

    }
}
