/*
 * Enumerates the kinds of issue a monitored element can raise, with the countermeasures and
 * message parameters for each kind. Every constant implements execCounterMeasures and notifies
 * through IssueNotifier; HighTemperature, VeryLowBattery and Misconfigured first act on a Device.
 * shortMessage, longMessage and historyMessage build a message key from the element's lowercased
 * class name, the lowercased constant name and a suffix. They fill that key with parameters from
 * overridable hooks, so each constant overrides only the hooks whose parameters differ. As a Rule,
 * the enum accepts any Issue value.
 */
package io.mitenix.cesar.graph.rules;

import io.mitenix.alexandria.inl.Message;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.IssueNotifier;
import io.mitenix.cesar.countermeasures.device.RecoverApplication;
import io.mitenix.cesar.countermeasures.device.TurnOffScreen;
import io.mitenix.cesar.countermeasures.device.TurnOnScreen;
import io.mitenix.cesar.countermeasures.notifications.MessageProvider;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Status;
import io.mitenix.tara.lang.model.Rule;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public enum Issue implements Rule<Enum> {

    /**
     * Turns a Device's screen off before notifying and turns it back on when reset; any other
     * element only gets the notification.
     */
    HighTemperature {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            if (element instanceof Device) new TurnOffScreen(box).execute((Device) element);
            new IssueNotifier(box).execute(element);
        }

        @Override
        public void resetCounterMeasures(CesarBox box, Identifiable element) {
            if (element instanceof Device) new TurnOnScreen(box).execute((Device) element);
        }

        @Override
        protected List<String> historyParameters(Instant ts, Identifiable element) {
            final List<String> parameters = super.historyParameters(ts, element);
            // Appends the temperature threshold after the timestamp and label from the base hook,
            // giving three history parameters.
            parameters.add(element.graph().configuration().deviceTemperatureThreshold() + "");
            return parameters;
        }

        @Override
        protected String[] messageParameters(Identifiable element) {
            final List<String> parameters = new ArrayList<>();
            // Assumes the element has an Asset facet with a status, because the status creation
            // time is read directly.
            parameters.add(format(element.a$(Asset.class).status().created()));
            parameters.add(element.graph().configuration().deviceTemperatureThreshold() + "");
            return parameters.toArray(new String[0]);
        }
    },
    /**
     * Only notifies. The short message uses deviceBatteryThreshold, while the long message pairs
     * the status time with deviceLowBatteryThreshold, a different configuration getter.
     */
    LowBattery {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }

        @Override
        protected List<String> historyParameters(Instant ts, Identifiable element) {
            final List<String> parameters = super.historyParameters(ts, element);
            parameters.add(element.graph().configuration().deviceBatteryThreshold() + "");
            return parameters;
        }

        @Override
        protected String[] messageParameters(Identifiable element) {
            final List<String> parameters = new ArrayList<>();
            parameters.add(element.graph().configuration().deviceBatteryThreshold() + "");
            return parameters.toArray(new String[0]);
        }

        @Override
        protected String[] longMessageParameters(Identifiable element) {
            final List<String> parameters = new ArrayList<>();
            parameters.add(format(element.a$(Asset.class).status().created()));
            parameters.add(element.graph().configuration().deviceLowBatteryThreshold() + "");
            return parameters.toArray(new String[0]);
        }
    },
    /**
     * Casts the element to Device without checking, so a non-device element throws
     * ClassCastException before any notification is sent.
     */
    VeryLowBattery {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new TurnOffScreen(box).execute((Device) element);
            new IssueNotifier(box).execute(element);
        }

        @Override
        protected List<String> historyParameters(Instant ts, Identifiable element) {
            final List<String> parameters = super.historyParameters(ts, element);
            // History gets four parameters: timestamp, label, status creation time and the
            // low-battery threshold.
            parameters.add(format(element.a$(Asset.class).status().created()));
            parameters.add(element.graph().configuration().deviceLowBatteryThreshold() + "");
            return parameters;
        }

        @Override
        protected String[] messageParameters(Identifiable element) {
            final List<String> parameters = new ArrayList<>();
            parameters.add(element.graph().configuration().deviceBatteryThreshold() + "");
            return parameters.toArray(new String[0]);
        }

        @Override
        protected String[] longMessageParameters(Identifiable element) {
            final List<String> parameters = new ArrayList<>();
            parameters.add(format(element.a$(Asset.class).status().created()));
            parameters.add(element.graph().configuration().deviceLowBatteryThreshold() + "");
            return parameters.toArray(new String[0]);
        }
    },
    /**
     * Only notifies and uses the default hooks, so the subject and body carry just the label, and
     * history carries the timestamp and label.
     */
    Unplugged {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }
    },
    LogError {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            // Unlike the other constants, passes an explicit body built from the element's
            // LogError report.
            new IssueNotifier(box).execute(element, body(box, element));
        }

        private String body(CesarBox box, Identifiable element) {
            // Keeps the tracker's reports whose issue is LogError and whose target is this
            // element, then takes the last one in list order. With no match, reports.get(-1)
            // throws IndexOutOfBoundsException, so a report must already exist.
            List<IssueReport> reports = box.graph().issueTracker().issueReportList().stream()
                    .filter(i -> LogError.equals(i.issue()) && element.equals(i.target())).collect(Collectors.toList());
            IssueReport report = reports.get(reports.size() - 1);
            IssueReport.Log log = report.log();
            // The Message is keyed by the report level's name and carries the log's timestamp,
            // source and text.
            return new Message(report.level().name())
                    .set("ts", log.ts().toString())
                    .set("source", log.source())
                    .set("message", log.message()).toString();
        }
    },
    Misconfigured {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            // Casts to Device unconditionally and runs RecoverApplication before notifying.
            new RecoverApplication(box).execute((Device) element);
            new IssueNotifier(box).execute(element);
        }
    },
    Stopped {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }

        @Override
        protected List<String> historyParameters(Instant ts, Identifiable element) {
            final List<String> parameters = super.historyParameters(ts, element);
            // History adds the stopped-time threshold after the timestamp and label.
            parameters.add(element.graph().configuration().stoppedTimeThreshold() + "");
            return parameters;
        }

        @Override
        protected String[] messageParameters(Identifiable element) {
            // The short message takes the label and the stopped-time threshold, in that order.
            return new String[]{element.label(), element.graph().configuration().stoppedTimeThreshold() + ""};
        }

        @Override
        protected String[] longMessageParameters(Identifiable element) {
            final Asset asset = element.a$(Asset.class);
            // Falls back to "never" when the element has no Asset facet or the asset has no status
            // yet.
            return new String[]{asset == null || asset.status() == null ? "never" : format(asset.status().created())};
        }
    },
    LimitedHardDisk {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }
    },
    LimitedMemory {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }
    },
    LimitedCPU {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }
    },
    Disconnected {
        @Override
        public void execCounterMeasures(CesarBox box, Identifiable element) {
            new IssueNotifier(box).execute(element);
        }

        @Override
        protected List<String> historyParameters(Instant ts, Identifiable element) {
            final List<String> parameters = super.historyParameters(ts, element);
            // History adds the disconnected-time threshold after the timestamp and label.
            parameters.add(element.graph().configuration().disconnectedTimeThreshold() + "");
            return parameters;
        }

        @Override
        protected String[] messageParameters(Identifiable element) {
            final List<String> parameters = new ArrayList<>();
            parameters.add(element.label());
            parameters.add(element.graph().configuration().disconnectedTimeThreshold() + "");
            return parameters.toArray(new String[0]);
        }

        @Override
        protected String[] longMessageParameters(Identifiable element) {
            // Reads the status through core$().as instead of a$, and reports "never" when the
            // status is null.
            final Status status = element.core$().as(Asset.class).status();
            return new String[]{status == null ? "never" : format(status.created())};
        }
    };

    /**
     * Formats the instant as a short localized date-time in the default locale and appends " UTC".
     * The UTC zone is required because an Instant has no date fields until a zone is applied.
     */
    private static String format(Instant instant) {
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(Locale.getDefault()).withZone(ZoneOffset.UTC).format(instant) + " UTC";
    }

    /**
     * Each constant must supply its own countermeasures; there is no shared default.
     */
    public abstract void execCounterMeasures(CesarBox box, Identifiable element);

    /**
     * Does nothing by default; among these constants only HighTemperature overrides it, to turn
     * the screen back on.
     */
    public void resetCounterMeasures(CesarBox box, Identifiable element) {
    }

    public String shortMessage(Identifiable element) {
        // Uses the runtime class's simple name, so a Device element with HighTemperature looks up
        // "device.hightemperature.subject". A subclass with another simple name yields a different
        // key.
        return MessageProvider.message(element.getClass().getSimpleName().toLowerCase() + "." + this.name().toLowerCase() + ".subject", messageParameters(element));
    }

    /**
     * The message of a report of this issue on that element in the history, filled by
     * historyParameters.
     */
    public String historyMessage(Identifiable element, Instant ts) {
        // The hook returns a list so that overriding constants can append to it; it is converted
        // to an array only here.
        return MessageProvider.message(element.getClass().getSimpleName().toLowerCase() + "." + this.name().toLowerCase() + ".history", historyParameters(ts, element).toArray(new String[0]));
    }

    public String longMessage(Identifiable element) {
        // Uses the ".body" suffix, with parameters from longMessageParameters.
        return MessageProvider.message(element.getClass().getSimpleName().toLowerCase() + "." + this.name().toLowerCase() + ".body", longMessageParameters(element));
    }

    protected String[] longMessageParameters(Identifiable element) {
        // Defaults to the short-message parameters, so constants without an override get the same
        // values in subject and body.
        return messageParameters(element);
    }

    protected String[] messageParameters(Identifiable element) {
        // The base parameters are the element label alone, as used by Unplugged and the Limited*
        // constants.
        return new String[]{element.label()};
    }

    protected List<String> historyParameters(Instant ts, Identifiable element) {
        // Returns a fresh mutable list holding the ISO-8601 timestamp and then the label;
        // overriding constants append their extra values after these two.
        ArrayList<String> params = new ArrayList<>();
        params.add(ts.toString());
        params.add(element.label());
        return params;
    }

    public boolean accept(Enum value) {
        // Accepts every Issue constant and rejects any other enum type, as well as null, since
        // instanceof is false for null.
        return value instanceof Issue;
    }
}
