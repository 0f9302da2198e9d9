/*
 * Answers chat commands about one server, found from the first context object first as a server
 * name and then as a position. Status, reboot, upgrade and details are asked of the box's server
 * accessor or GetServerAction. Renames, SSH settings, responsibles and process removal are sent as
 * messages to the box's committer. The process command writes the server name and process
 * identifier into the context, the same pair ServerProcessContext reads back as server then
 * process. Starting or stopping all processes is handed to a new ServerContext on each call.
 */
package io.mitenix.cesar.box.slack;

import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.slack.Bot.Context;
import io.mitenix.alexandria.slack.Bot.MessageProperties;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.actions.GetServerAction;
import io.mitenix.cesar.box.bot.ServerContext;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ServerSlack extends SlackSection {

    private final CesarBox box;
    /**
     * Taken from the box at construction and used for the process listing and lookups by position.
     */
    private final CesarGraph graph;

    public ServerSlack(CesarBox box) {
        this.box = box;
        this.graph = this.box.graph();
    }

    public String status(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        ServerStatus status = this.box.serverAccessor(server).status();
        // A null status means the server gave no answer, and the reply says so instead of
        // formatting nothing.
        return status != null ? server.label() + "> " + SlackMessageFormatter.format(status, properties.timeZone()) : "Server doesn't response";
    }

    public String responsibles(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        StringBuilder builder = new StringBuilder();
        for (User user : server.responsibles()) {
            builder.append(user.name$());
            if (user.isDeveloper()) builder.append(": ").append(user.asDeveloper().slackChannel());
            builder.append(" ").append(user.mail()).append("\n");
        }
        final String s = builder.toString();
        return s.isEmpty() ? "No responsibles are registered." : s;
    }

    public String name(MessageProperties properties, String newName) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        this.box.committer().commit(MessageManager.infrastructureOperationMessage("rename", properties.username(), server, newName));
        return OK;
    }

    public String remoteConnection(MessageProperties properties, String url, Integer port, String sshUser) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        // The port goes into the message as text, next to the URL and SSH user.
        this.box.committer().commit(MessageManager.infrastructureOperationMessage("sshchain", properties.username(), server, url, String.valueOf(port), sshUser));
        return OK;
    }

    public String reboot(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        boolean result = this.box.serverAccessor(server).reboot();
        // The accessor's boolean only picks between the two replies, both prefixed with the server
        // label.
        return server.label() + "> " + (result ? "Rebooting..." : "Couldn't be possible reboot");
    }

    public String log(MessageProperties properties) {
        return OK;
    }

    public String upgradeConsul(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        boolean result = this.box.serverAccessor(server).upgrade();
        return server.label() + "> " + (result ? "upgraded" : "Couldn't be possible to upgrade consul");
    }

    public String setResponsibles(MessageProperties properties, String[] users) {
        List<String> newResponsibleNames = Arrays.asList(users);
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        List<io.mitenix.cesar.graph.User> responsibles = this.box.graph().userList(r -> newResponsibleNames.contains(r.name$())).collect(Collectors.toList());
        // Names are matched exactly, and any difference in count rejects the request; a name given
        // twice counts twice, so it fails as well.
        if (responsibles.size() != newResponsibleNames.size())
            return "Some responsible hasn't been found";
        this.box.committer().commit(MessageManager.infrastructureOperationMessage("setresponsibles", properties.username(), server, users));
        return OK;
    }

    public String ssh(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        Server.RemoteConnection connection = server.remoteConnection();
        if (connection == null) return "Remote connection chain is not already defined";
        return "`ssh -p " + connection.port() + " " + connection.user() + "@" + connection.url() + "`";
    }

    public String processes(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        List<Process> processes = this.graph.processesOn(server.name$());
        if (processes.isEmpty()) return "There aren't processes registered";
        StringBuilder result = new StringBuilder();
        int pos = 1;
        for (Process process : processes)
            result.append(pos++).append(") *").append(process.label()).append(" v.").append(process.currentDeployment().artifact().version()).append("*").append(" > *").append(isRunning(process)).append("*\n")
                    .append(process.started() ? SlackMessageFormatter.format(process, properties.timeZone()) : "").append("\n");
        return result.toString();
    }

    public Object startAllProcesses(MessageProperties properties) {
        // A new ServerContext is built on each call, so no state is kept between these commands.
        return new ServerContext(box).startAllProcesses(properties);
    }

    public Object stopAllProcesses(MessageProperties properties) {
        return new ServerContext(box).stopAllProcesses(properties);
    }

    private String isRunning(Process process) {
        return process.started() ? "started" : "stopped";
    }

    public String removeProcess(MessageProperties properties, String nameOrPosition) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        // Only the position lookup is used here, unlike findServer, which tries the name first.
        Process selected = this.graph.searchProcessByPosition(server.name$(), nameOrPosition);
        if (selected == null) return "Process not found";
        // The removal is committed on a new thread, so OK is returned before that commit ends.
        new Thread(() -> this.box.committer().commit(MessageManager.infrastructureOperationMessage("remove", properties.username(), selected))).start();
        return OK;
    }

    public String process(MessageProperties properties, String nameOrPosition) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        Process process = this.graph.searchProcessByPosition(server.name$(), nameOrPosition);
        if (process == null) return "Process not found";
        // Rewriting the command and objects switches the conversation to this process, so later
        // process commands resolve it from [server name, process identifier].
        properties.context().command("server|process");
        properties.context().objects(new String[]{server.name$(), process.identifier()});
        return "Connected to " + icon(server) + "*" + server.scope() + "* " + process.identifier();
    }

    public String info(MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return this.NO_SERVER;
        GetServerAction action = new GetServerAction();
        action.box = this.box;
        action.server = server.name$();
        try {
            ServerInfo info = action.execute();
            return "*id*: " + info.id()
                    + "\n*active*: " + info.active()
                    + "\n*ip*: " + info.ip()
                    + "\n*architecture*: " + info.architecture()
                    + "\n*os*: " + info.os()
                    + "\n*jvm*: " + info.jvm()
                    + "\n*cores*: " + info.cores()
                    + "\n*memory*: " + info.memorySize() + " Mb"
                    + "\n*hard disk*: " + new DecimalFormat("#.#").format(info.diskSize() / 1024.0) + " Gb";
        } catch (BadRequest | NotFound badRequest) {
            // Both action failures are reported as if no server were connected.
            return this.NO_SERVER;
        }
    }

    private Server findServer(MessageProperties properties) {
        Context context = properties.context();
        if (context == null) return null;
        String serverName = context.getObjects()[0];
        final Server server = this.box.graph().server(serverName);
        // The name lookup comes first; only when it finds nothing is the same object read as a
        // position.
        return server != null ? server : this.graph.searchServerByPosition(context.getObjects()[0]);
    }

}
