/*
 * Answers chat commands aimed at the server currently selected in the conversation context, with
 * each public method returning the reply text. Every command first resolves the server through
 * findServer and replies with a fixed message when none resolves. Queries read from the graph or
 * from the server's consul accessor. Changes are committed as messages through the box committer
 * and acknowledged with ":ok_hand:" without waiting for their effect. The process command rewrites
 * the context so that later commands address a single process of this server.
 */
package io.mitenix.cesar.box.bot;

import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.actions.GetServerAction;
import io.mitenix.cesar.box.bot.helpers.BotMessageFormatter;
import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ServerContext extends ChatSection {

    public ServerContext(CesarBox box) {
        super(box);
    }

    /**
     * A null status from the consul accessor means the server did not answer.
     */
    public String status(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        ServerStatus status = box.consulAccessor(server).status();
        if (status != null) {
            // Asking for status also hands every non-null status to a fresh MounterFactory before
            // it is formatted in the caller's time zone, so this query has that side effect.
            new MounterFactory(box).handle(status);
            return server.label() + "> " + BotMessageFormatter.format(status, properties.timeZone());
        }
        return "Server doesn't response";
    }

    /**
     * Each responsible adds one "name mail" line.
     */
    public String responsibles(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        StringBuilder builder = new StringBuilder();
        for (User responsible : server.responsibles()) {
            builder.append(responsible.name$());
            builder.append(" ").append(responsible.mail()).append("\n");
        }
        String result = builder.toString();
        // The text is empty only when the loop never ran, which means the server has no
        // responsibles.
        return result.isEmpty() ? "No responsibles are registered." : result;
    }

    public String name(RestBot.MessageProperties properties, String newName) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        // The rename is committed as an infrastructure message tagged with the caller's username,
        // so the reply does not mean the new name is already in the graph.
        box.committer().commit(MessageManager.infrastructureOperationMessage("rename", properties.username(), server, newName));
        return ":ok_hand:";
    }


    public String remoteConnection(RestBot.MessageProperties properties, String url, Integer port, String sshUser) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        // String.valueOf turns the port into text; a null port is therefore sent as "null" rather
        // than failing here.
        box.committer().commit(MessageManager.infrastructureOperationMessage("sshchain", properties.username(), server, url, String.valueOf(port), sshUser));
        return ":ok_hand:";
    }

    public String reboot(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        // The reply only reports whether consul accepted the reboot request, not whether the
        // server came back.
        boolean result = box.consulAccessor(server).reboot();
        return server.label() + "> " + (result ? "Rebooting..." : "Couldn't be possible reboot");
    }

    public String log(RestBot.MessageProperties properties) {
        return ":ok_hand:";
    }

    public String upgradeConsul(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        boolean result = box.consulAccessor(server).upgrade();
        return server.label() + "> " + (result ? "upgraded" : "Couldn't be possible to upgrade consul");
    }

    public String setResponsibles(RestBot.MessageProperties properties, String[] users) {
        List<String> newResponsibleNames = Arrays.asList(users);
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        // Users are matched by exact name. The size check rejects the whole request when any name
        // has no user: for example, ["ana","bob"] with only ana known gives 1 != 2.
        List<User> responsibles = box.graph().userList(r -> newResponsibleNames.contains(r.name$())).collect(Collectors.toList());
        if (responsibles.size() != newResponsibleNames.size()) return "Some responsible hasn't been found";
        // The raw names, not the resolved users, go into the committed message.
        box.committer().commit(MessageManager.infrastructureOperationMessage("setresponsibles", properties.username(), server, users));
        return ":ok_hand:";
    }


    public String ssh(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        Server.RemoteConnection connection = server.remoteConnection();
        if (connection == null) return "Remote connection chain is not already defined";
        // Builds a copyable command such as `ssh -p 22 admin@host` from the stored chain.
        return "`ssh -p " + connection.port() + " " + connection.user() + "@" + connection.url() + "`";
    }

    public String start(RestBot.MessageProperties properties, String processNameOrPosition) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        // "@all" starts every process of the server and answers with one line per process. Any
        // other value is resolved as a name or a list position.
        if (processNameOrPosition.equals("@all")) {
            StringBuilder builder = new StringBuilder();
            for (Process process : server.processList()) {
                // The start request goes to the consul accessor of the process's deployed server.
                // The status change is committed only after that accessor accepts the request.
                if (box.consulAccessor(process.deployedServer()).startProcess(process)) {
                    box.committer().commit(MessageManager.processMessage("changestatus", properties.username(), process, "start"));
                    builder.append(icon(process.deployedServer())+"*" + process.label() + "* started on " + process.deployedServer().label()).append("\n");
                } else
                    builder.append(icon(process.deployedServer())+"*" + process.label() + "*Process couldn't be requested").append("\n");
            }
            return builder.toString();
        }
        // A single process is looked up among the processes of this server by its name or
        // position.
        Process process = graph().findProcessByPosition(server.name$(), processNameOrPosition);
        if (process == null) return "Process not found";
        if (box.consulAccessor(process.deployedServer()).startProcess(process)){
            box.committer().commit(MessageManager.processMessage("changestatus", properties.username(), process, "start"));
            return icon(process.deployedServer())+ "*" + process.label() + "* started on " + process.deployedServer().label();
        }else return "Process couldn't be requested";
    }


    public String processes(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        List<Process> processes = graph().processesOn(server.name$());
        if (processes.isEmpty()) return "There aren't processes registered";
        StringBuilder result = new StringBuilder();
        // Entries are numbered from 1 in the order processesOn returns them. Each line shows the
        // label, the version of the current deployment's artifact, a :started: or :stopped:
        // marker, and the start details only for running processes.
        int pos = 1;
        for (Process process : processes)
            result.append("`").append(pos++).append(")`").append(" *").append(process.label()).append(" v.").append(process.currentDeployment().artifact().version()).append("*").append(" :").append(isRunning(process)).append(": ").append(process.started() ? BotMessageFormatter.format(process, properties.timeZone()) : "").append("\n");
        return result.toString();
    }


    public Object startAllProcesses(RestBot.MessageProperties properties) {
        // Shares start's "@all" branch, so both produce the same per-process lines.
        return start(properties, "@all");
    }

    /**
     * Stops every process of the server as the process level's `stop` does, one answer a line.
     */
    public Object stopAllProcesses(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        // A new ServerProcessContext answers each process. Joining with "\n" leaves no trailing
        // newline, unlike start's output.
        return server.processList().stream().map(process -> new ServerProcessContext(box).stop(properties, process)).collect(Collectors.joining("\n"));
    }

    private String isRunning(Process process) {
        // The returned word is wrapped in colons by processes, so it is shown as an emoji
        // shortcode.
        return process.started() ? "started" : "stopped";
    }

    public String removeProcess(RestBot.MessageProperties properties, String nameOrPosition, String additional) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        Process selected = graph().findProcessByPosition(server.name$(), nameOrPosition);
        if (selected == null) return "Process not found";
        // Retraction is asked of the selected server's consul accessor.
        boolean result = box.consulAccessor(server).retract(selected);
        // A failed retraction aborts the removal unless additional is "force". additional must be
        // non-null when the retraction fails, since equals is called on it.
        if (!result && !additional.equals("force")) return "Server doesn't response";
        // The commit runs on its own thread, so ":ok_hand:" is returned before the removal has
        // been committed.
        new Thread(() -> box.committer().commit(MessageManager.infrastructureOperationMessage("remove", properties.username(), selected))).start();
        return ":ok_hand:";
    }

    public String process(RestBot.MessageProperties properties, String nameOrPosition) {
        Server server = findServer(properties);
        if (server == null) return "Server not found";
        Process process = graph().findProcessByPosition(server.name$(), nameOrPosition);
        if (process == null) return "Process not found";
        // Moves the conversation to process level: the command becomes "server|process" and the
        // objects become the server name and the process identifier, which later commands read
        // instead of the server alone.
        properties.context().command("server|process");
        properties.context().objects(server.name$(), process.identifier());
        return "Connected to " + icon(server) + " " + process.identifier();
    }

    public String info(RestBot.MessageProperties properties) {
        Server server = findServer(properties);
        if (server == null) return "No server has been connected";
        // The action only needs the box and the server name. Its BadRequest or NotFound failures
        // are answered like a missing server.
        GetServerAction action = new GetServerAction();
        action.box = box;
        action.server = server.name$();
        try {
            ServerInfo info = action.execute();
            // The consul version and apps workspace come from the graph's server, while the other
            // fields come from the action's ServerInfo.
            return "*id*: " + info.id() + "\n" +
                    "*active*: " + info.active() + "\n" +
                    "*consul*: v." + server.consul().version() + "\n" +
                    "*ip*: " + info.ip() + "\n" +
                    "*apps workspace*: " + server.appsWorkspace() + "\n" +
                    "*architecture*: " + info.architecture() + "\n" +
                    "*os*: " + info.os() + "\n" +
                    "*jvm*: " + info.jvm() + "\n" +
                    "*cores*: " + info.cores() + "\n" +
                    "*memory*: " + info.memorySize() + " Mb\n" +
                    "*hard disk*: " + new DecimalFormat("#.#").format(info.diskSize().longValue() / 1024.0) + " Gb";
        } catch (BadRequest | NotFound e) {
            return "No server has been connected";
        }
    }

    private Server findServer(RestBot.MessageProperties properties) {
        RestBot.Context context = properties.context();
        // With no context, every command falls back to its "not connected" or "not found" reply.
        if (context == null) return null;
        // the context object is either the server name or its position in the list
        Server server = box.graph().server(context.getObjects()[0]);
        // The position lookup runs only when the name lookup returns null, so a server literally
        // named "2" wins over the second server in the list.
        return server == null ? graph().findServerByPosition(context.getObjects()[0]) : server;
    }
}
