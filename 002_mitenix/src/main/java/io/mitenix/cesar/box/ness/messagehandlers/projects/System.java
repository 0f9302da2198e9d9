/*
 * Handlers for the lifecycle of systems in the cesar graph. Add and NewDeployment parse a
 * SystemSchema from the first parameter as JSON. Rename and Remove find the system by project and
 * id. Remove also retracts the system through its server's consul over JMS, frees its ports and
 * deletes its log, status records and issues. NewDeployment records a deployment and refreshes the
 * operation list on a background thread. ChangeStatus sets the started and debugging flags, and
 * ChangeParameter edits the latest deployment and then notifies the server.
 */
package io.mitenix.cesar.box.ness.messagehandlers.projects;

import io.mitenix.cesar.Utils;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.commanders.ServerCommander;
import io.mitenix.cesar.box.commanders.SystemCommander;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.schemas.Artifactory;
import io.mitenix.cesar.box.schemas.Parameter;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.cesar.graph.Artifact;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.cesar.graph.SystemStatus;
import io.mitenix.consul.ConsulJMSAccessor;
import io.mitenix.konos.alexandria.activity.model.TimeRange;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.sumus.SumusStore;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.jms.JMSException;
import javax.jms.Session;

public class System {

    public static class Add extends InfrastructureHandler {
        private final SystemSchema schema;

        public Add(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
            // The JSON is parsed at construction, so a malformed first parameter fails before
            // execute runs.
            schema = MessageManager.gson().fromJson(parameters()[0], SystemSchema.class);
        }

        @Override
        public void execute() {
            // The consul belongs to the first server whose name matches the runtime server name.
            // With no such server, get(0) throws IndexOutOfBoundsException.
            ServerConsul consul = findConsulByServer(schema.runtime().serverName());
            // The system name is the consul owner's name, a colon, and the normalized schema name.
            String name = consul.core$().owner().name() + ":" + Utils.normalizedID(schema.name());
            io.mitenix.cesar.graph.Project project = cesar.projectList(p -> p.name$().equals(schema.project())).findFirst().orElse(null);
            // An unknown project makes the operation a silent no-op.
            if (project == null) return;
            // Nothing is created when the project already holds a system with this name bound to
            // this same consul.
            if (project.systemList().stream().anyMatch(s -> s.name$().equals(name) && consul.equals(s.consul()))) return;
            io.mitenix.cesar.graph.System system = createSystem(project, name);
            // The artifact string must have at least three colon-separated parts; "a:b:c" gives
            // "a", "b" and "c", and fewer parts throw ArrayIndexOutOfBoundsException.
            String[] split = schema.packaging().artifact().split(":");
            Artifact artifact = system.create().artifact(split[0], split[1], split[2]);
            system.create().registry();
            system.create().operations();
            // The operations facet must exist before its port is set to the schema's JMX port.
            system.operations().port(schema.jmxPort());
            // The consul must be set first, because the next line finds the owning server through
            // system.consul() to reserve a debug port.
            system.consul(consul);
            system.debugPort(((Server)system.consul().core$().ownerAs(Server.class)).reserveDebugPort());
            // Each artifactory entry in the schema is added to the artifact by url and id.
            for (Artifactory artifactory : schema.artifactoryList())
                artifact.create().artifactory(artifactory.url(), artifactory.id());
            system.save$();
        }

        private io.mitenix.cesar.graph.System createSystem(io.mitenix.cesar.graph.Project project, String name) {
            // When the schema tag contains "Datalake", a datalake node is created; otherwise a
            // plain system node is created.
            return schema.tag().contains("Datalake") ?
                    project.create(name).datalake(schema.name(), schema.publicURL()) :
                    project.create(name).system(schema.name(), schema.publicURL());
        }

        private ServerConsul findConsulByServer(String serverName) {
            Server server = box.graph().serverList(u -> u.name$().equals(serverName)).collect(Collectors.toList()).get(0);
            return server.serverConsul();
        }
    }

    public static class Rename extends InfrastructureHandler {
        public Rename(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
        }

        @Override
        public void execute() {
            // parameters()[0] is the project, and parameters()[1] is the new label.
            io.mitenix.cesar.graph.System system = cesar.systemFrom(parameters()[0], objectID());
            system.label(parameters()[1]);
            system.save$();
        }
    }

    public static class Remove extends InfrastructureHandler {
        public Remove(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
        }

        @Override
        public void execute() {
            io.mitenix.cesar.graph.System system = cesar.systemFrom(parameters()[0], objectID());
            // Consul cleanup applies only to systems bound to a consul.
            if (system.consul() != null) {
                Server server = (Server) system.consul().core$().ownerAs(Server.class);
                Session session = null;
                try {
                    // The session is non-transacted with automatic acknowledgement, and it is
                    // closed in the finally block whether or not the retract succeeds.
                    session = box.datalake().connection().createSession(false, Session.AUTO_ACKNOWLEDGE);
                    ConsulJMSAccessor accessor = new ConsulJMSAccessor(session, server.name$());
                    // The retract is addressed by project label and system label, and its callback
                    // does nothing.
                    accessor.retract(((io.mitenix.cesar.graph.Project) system.core$().ownerAs(io.mitenix.cesar.graph.Project.class)).label(), system.label(), m -> {
                    });
                } catch (JMSException e) {
                    //Do nothing
                } finally {
                    if (session != null) try { session.close(); } catch (JMSException ignored) { }
                }
                // The ports are released on the owning server while the system still holds their
                // values, before delete$ removes it.
                system.consul().systems().remove(system);
                server.releasePort(system.debugPort());
                server.releasePort(system.operations().port());
            }
            // The stored log resource is deleted only when one is recorded.
            if(system.registry().log() != null) system.graph().store().deleteResource(system.registry().log());
            // Metrics and issues are removed while the system still exists, because both filters
            // compare records against it.
            removeSumusMetrics(system);
            removeIssues(system);
            system.delete$();
        }

        private void removeIssues(Identifiable identifiable) {
            CesarGraph graph = box.graph();
            List<IssueReport> reports = graph.issueTracker().issueReportList().stream().filter(issueReport -> issueReport.target().equals(identifiable)).collect(Collectors.toList());
            reports.forEach(Layer::delete$);
        }

        void removeSumusMetrics(io.mitenix.cesar.graph.System system) {
            SumusStore store = (SumusStore) box.graph().core$().store();
            Instant minInstantForNameSpace = store.minInstantForNameSpace(box.graph().default$().name$());
            Instant maxInstantForNameSpace = store.maxInstantForNameSpace(box.graph().default$().name$());
            TimeRange range = new TimeRange(minInstantForNameSpace, maxInstantForNameSpace, TimeScale.FifteenMinutes);
            range.allInstants().forEach(i -> {
                Graph clone = box.graph().core$().clone();
                String stash = PathBuilder.temporalRecordPath(box.graph().default$(), SystemStatus.class, TimeScale.FifteenMinutes, i);
                store.allowWriting(false);
                clone.loadStashes(stash);
                new ArrayList<>(clone.as(CesarGraph.class).systemStatusList()).stream()
                        .filter(s -> s.system() == null || s.system().equals(system))
                        .forEach(Layer::delete$);
                store.allowWriting(true);
                clone.save(stash);
            });
        }
    }

    public static class NewDeployment extends InfrastructureHandler {
        private final SystemSchema schema;

        public NewDeployment(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
            schema = MessageManager.gson().fromJson(parameters()[0], SystemSchema.class);
        }

        @Override
        public void execute() {
            // The lookup uses the schema's project, the object id and the runtime server name;
            // when no system matches, nothing changes.
            io.mitenix.cesar.graph.System system = cesar.systemFrom(schema.project(), objectID(), schema.runtime().serverName());
            if (system == null) return;
            // The classpath prefix and the parameters are taken only when the schema has
            // packaging.
            if (schema.packaging() != null) system.artifact().classpathPrefix(schema.packaging().classpathPrefix());
            // Each deployment adds a new Deployment node marked successful, with a prerequisites
            // child.
            AbstractSystem.Deployment deployment = system.create().deployment();
            deployment.create().prerequisites();
            deployment.success(true);
            if (schema.packaging() != null) {
                for (Parameter newParameter : schema.packaging().parameterList())
                    deployment.create(newParameter.name()).parameter(newParameter.name(), newParameter.value());
            }
            // A new deployment clears the current issues and marks the system started.
            system.currentIssues().clear();
            system.started(true);
            system.save$();
            // Operations are collected on a new thread after save$, so execute returns without
            // waiting on the SystemCommander call.
            new Thread(() -> collectOperations(system)).start();
        }

        private void collectOperations(io.mitenix.cesar.graph.System system) {
            if (system.operations() == null) system.create().operations();
            // Every existing operation is cleared, because the predicate accepts all of them.
            system.operations().clear().operation(o -> true);
            List<io.mitenix.consul.schemas.Operation> answer = operationsOf(system);
            // A null answer leaves the list empty, and the empty list is still saved.
            if (answer != null)
                system.processNewOperations(answer);
            system.save$();
        }

        private List<io.mitenix.consul.schemas.Operation> operationsOf(io.mitenix.cesar.graph.System system) {
            return new SystemCommander(box.datalake(), system).operations();
        }
    }

    public static class ChangeStatus extends InfrastructureHandler {
        public ChangeStatus(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
        }

        @Override
        public void execute() {
            // load returns null when no node has this id.
            io.mitenix.cesar.graph.System system = load(cesar, objectID());
            if (system == null) return;
            // "start" means running without debugging, "stop" means stopped, and "debug" means
            // running with debugging. Any other value leaves both flags unchanged but still saves.
            if (infrastructureOperation.parameters()[0].equals("start")) {
                system.started(true);
                system.debugging(false);
            }
            if (infrastructureOperation.parameters()[0].equals("stop")) {
                system.started(false);
                system.debugging(false);
            }
            if (infrastructureOperation.parameters()[0].equals("debug")) {
                system.started(true);
                system.debugging(true);
            }
            system.save$();
        }
    }

    public static class ChangeParameter extends InfrastructureHandler {
        private final String name;
        private final String value;

        public ChangeParameter(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
            // The name and value come from the first two parameters, read at construction, so
            // fewer than two parameters throw before execute runs.
            this.name = parameters()[0];
            this.value = parameters()[1];
        }

        @Override
        public void execute() {
            io.mitenix.cesar.graph.System system = load(cesar, objectID());
            if (system == null) return;
            List<AbstractSystem.Deployment> deployments = system.deploymentList();
            if (deployments.isEmpty()) return;
            // The last deployment in the list is treated as the current one.
            AbstractSystem.Deployment deployment = deployments.get(deployments.size() - 1);
            // Only the first parameter with this name changes; when none matches, nothing is saved
            // or sent.
            AbstractSystem.Deployment.Parameter parameter = deployment.parameterList().stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);
            if (parameter == null) return;
            parameter.value(value);
            system.save$();
            // The server is notified only after the new value is saved.
            notifyConsul(system, parameter);
        }

        private void notifyConsul(io.mitenix.cesar.graph.System system, AbstractSystem.Deployment.Parameter parameter) {
            if (system.consul() == null) return;
            // The change is sent on its own thread to the server that owns the consul, identified
            // by system name, project name, parameter name and value.
            new Thread(() -> {
                ServerCommander accessor = new ServerCommander(box.datalake(), (Server) system.consul().core$().ownerAs(Server.class));
                accessor.parameter(system.name$(), ((io.mitenix.cesar.graph.Project) system.core$().ownerAs(io.mitenix.cesar.graph.Project.class)).name$(), parameter.name(), parameter.value());
            }).start();
        }
    }

    /**
     * Returns null when no node has this id; otherwise returns the node viewed as a System.
     */
    private static io.mitenix.cesar.graph.System load(CesarGraph cesar, String id) {
        Node node = cesar.core$().load(id);
        return node == null ? null : node.as(io.mitenix.cesar.graph.System.class);
    }

}
