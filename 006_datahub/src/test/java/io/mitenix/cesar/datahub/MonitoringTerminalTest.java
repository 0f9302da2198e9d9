/*
 * Checks that an Anomaly published through MonitoringTerminal on one connector reaches an
 * AnomalyConsumer subscribed on another. It reuses CesarTerminalTest.connect so both share the
 * in-memory broker.
 */
package io.mitenix.cesar.datahub;

import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.Anomaly;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

public class MonitoringTerminalTest {
	@Test
	public void subscriberGetsThePublishedAnomaly() throws Exception {
		JmsConnector publisher = CesarTerminalTest.connect("monitor"), subscriber = CesarTerminalTest.connect("observer");
		BlockingQueue<Anomaly> anomalies = new LinkedBlockingQueue<>();
		// The cast gives the lambda its consumer type, AnomalyConsumer, which receives the anomaly
		// and its channel.
		new MonitoringTerminal(subscriber).subscribe((MonitoringTerminal.AnomalyConsumer) (a, channel) -> anomalies.add(a), "observer-anomalies");
		new MonitoringTerminal(publisher).publish(new Anomaly().place("server-1").measurement("cpu").value(97L).ts(java.time.Instant.now()));
		// Waits up to 5 s; null here means the anomaly never arrived.
		Anomaly anomaly = anomalies.poll(5, SECONDS);
		assertEquals("server-1", anomaly.place());
		assertEquals(97L, (long) anomaly.value());
		publisher.stop();
		subscriber.stop();
	}
}
