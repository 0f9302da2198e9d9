/*
 * Lets a caller block on requests sent over JMS to the consul of one server. Each method hands a
 * callback to a ConsulJmsAccessor, then waits on a one-count latch until the callback stores the
 * reply or a timeout passes. It returns whatever was stored, so no reply gives the method's
 * default: a null status, false, or a failed DeployResult. On a JMSException or an interrupt the
 * method returns whatever was stored so far. The single accessor built in the constructor is
 * shared by every call.
 */
package io.mitenix.cesar.box.accessors;

import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.DeployResult;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.Server;
import io.mitenix.consul.ConsulJmsAccessor;

import javax.jms.JMSException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConsulServerAccessor {
    private final ConsulJmsAccessor jmsAccessor;

    public ConsulServerAccessor(JmsConnector connector, Server server) {
        // The accessor is addressed by the name of the Server that owns this server's consul,
        // reached through core$().
        this.jmsAccessor = new ConsulJmsAccessor(connector.session(), server.serverConsul().core$().ownerAs(Server.class).name$());
    }

    public ServerStatus status() {
        Object[] result = new Object[]{null};
        try {
            CountDownLatch latch = new CountDownLatch(1);
            // The callback runs on another thread; it stores the reply and releases the latch
            // to cut the wait short.
            jmsAccessor.status(status -> {
                result[0] = status;
                latch.countDown();
            });
            // waits for the reply; the callback releases the latch when it arrives
            latch.await(10000, TimeUnit.MILLISECONDS);
            return (ServerStatus) result[0];
        } catch (JMSException | InterruptedException e) {
            return (ServerStatus) result[0];
        }
    }


    public boolean reboot() {
        // Starts at false so that a timeout reports the reboot as not done.
        Boolean[] result = new Boolean[]{false};
        try {
            CountDownLatch latch = new CountDownLatch(1);
            jmsAccessor.reboot(status -> {
                result[0] = status;
                latch.countDown();
            });
            latch.await(10000, TimeUnit.MILLISECONDS);
            return result[0];
        } catch (JMSException e) {
            return false;
        } catch (InterruptedException e) {
            return result[0];
        }
    }

    public DeployResult deploy(Deploy schema) {
        // Pre-filled with a failure so that a deploy with no reply within ten minutes (600000 ms)
        // still returns a result, whose remarks say no response came.
        DeployResult[] result = new DeployResult[]{new DeployResult().success(false).remarks("No response")};
        try {
            CountDownLatch latch = new CountDownLatch(1);
            jmsAccessor.deploy(schema, v -> {
                result[0] = v;
                latch.countDown();
            });
            latch.await(600000, TimeUnit.MILLISECONDS);
            return result[0];
        } catch (JMSException | InterruptedException e) {
            return result[0];
        }
    }

    public boolean upgrade() {
        Boolean[] result = new Boolean[]{false};
        try {
            CountDownLatch latch = new CountDownLatch(1);
            jmsAccessor.upgrade(finish -> {
                result[0] = finish;
                latch.countDown();
            });
            latch.await(300000, TimeUnit.MILLISECONDS);
            // The null check turns a null Boolean from the callback into false instead of unboxing
            // null; upgrades wait up to five minutes (300000 ms).
            return result[0] != null && result[0];
        } catch (JMSException | InterruptedException e) {
            return result[0];
        }
    }
}
