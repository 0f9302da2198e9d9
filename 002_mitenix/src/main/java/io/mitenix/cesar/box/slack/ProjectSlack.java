/*
 * Slack commands for the project picked in the conversation context, whose first object names it
 * by name or position. The commands list the project's processes, remove one through a committed
 * "remove" message, or connect to one. Connecting rewrites the context to "project|process", with
 * objects in the form ProjectProcessSlack.findProcess reads back.
 */
package io.mitenix.cesar.box.slack;

import com.ullink.slack.simpleslackapi.SlackSession;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.slack.Bot;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.slack.helpers.Query.ProjectHelper;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import static io.mitenix.cesar.box.MessageManager.message;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.isRunning;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.searchProcessByName;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.searchProcessByPosition;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.sortedProcesses;
import static io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter.format;

public class ProjectSlack extends SlackSection {
	private final CesarBox box;

	public ProjectSlack(CesarBox box) {
		this.box = box;
	}

	public void init(SlackSession session) {
	}

	public String processes(Bot.MessageProperties properties) {
		Project project = ProjectHelper.searchProjectByNameOrPosition(box, properties.context().getObjects()[0]);
		List<Process> processes = sortedProcesses(box, project).collect(Collectors.toList());
		if (processes.isEmpty()) return "There aren't processes registered";
		StringBuilder result = new StringBuilder("Processes:\n");
		// Lines are numbered from 1 in the order sortedProcesses returns.
		int pos = 1;
		for (Process process : processes) {
			// Remembers where this line begins so that a failure can drop the part already
			// written.
			int lineStart = result.length();
			try {
				result.append(pos++).append(") ")
						.append("*").append(process.label()).append(" v.").append(process.currentDeployment().artifact().version()).append("* ")
						.append("on ").append(((Server) process.consul().core$().ownerAs(Server.class)).label()).append("> ").append(isRunning(process))
						.append(process.started() ? format(process, properties.userTimeZone()) : "")
						.append("\n");
			} catch (IOException e) {
				// The line is cut back to where it started. Because pos was already incremented,
				// numbering skips that slot: if process 2 fails, the next line is numbered 3.
				result.setLength(lineStart);
				Logger.error(e.getMessage(), e);
			}
		}
		return result.toString();
	}

	public String removeProcess(Bot.MessageProperties properties, String position) {
		Project project = ProjectHelper.searchProjectByNameOrPosition(box, properties.context().getObjects()[0]);
		Process selected = searchProcessByPosition(box, project, position);
		if (selected == null) return "Process not found";

		// The commit runs on a new thread, so the reply returns without waiting, and a failed
		// commit is not reported to the user.
		new Thread(() -> box.committer().commit(message("remove", properties.username(), selected))).start();
		return ":ok_hand:";
	}

	public String process(Bot.MessageProperties properties, String prcessId) {
		Project project = ProjectHelper.searchProjectByNameOrPosition(box, properties.context().getObjects()[0]);
		if (project == null) return "Project not found";
		Process selected = searchProcessByPosition(box, project, prcessId);
		// prcessId is tried first as a list position, then as a process name with an empty first
		// search term.
		if (selected == null) selected = searchProcessByName(box, project, "", prcessId);
		if (selected == null) return "Process not found";
		properties.context().command("project|process");
		// The objects become the project name and "<server label>#<process label>", which
		// findProcess splits on "#" to find the process again.
		properties.context().objects(new String[]{project.name$(), ((Server) selected.consul().core$().ownerAs(Server.class)).label() + "#" + selected.label()});
		return "Connected to " + selected.label();
	}
}
