/*
 * Gives typed access to a Status event message with server load readings (memory, hdd, cpu,
 * temperatures, network traffic, open files, process count) and a list of per-process entries.
 * Scalar attributes live directly on the message. Each process is a nested Process component
 * message, which may in turn hold a ProcessStatus component. processList() exposes those
 * components as a cached list whose add and remove calls also update the message, so the two stay
 * in step while changes go through the list.
 */
package io.mitenix.cesar.datahub.events.server;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Status extends Event implements Serializable {

	/**
	 * Cache for processList(): null until first requested, then the same list object is returned
	 * every time.
	 */
	private List<Process> processList = null;

	public Status() {
		super("Status");
	}

	public Status(Event event) {
		this(event.toMessage());
	}

	public Status(Message message) {
		super(message);
	}

	public Status ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public Status ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String server() {
		return !message.contains("server") ? null : message.get("server").asString();
	}

	public Long memory() {
		return message.get("memory").asLong();
	}

	public Long hdd() {
		return message.get("hdd").asLong();
	}

	public Double cpu() {
		return message.get("cpu").asDouble();
	}

	public Double kernelTemperature() {
		return message.get("kernelTemperature").asDouble();
	}

	public Double temperature() {
		return message.get("temperature").asDouble();
	}

	public Integer mBytesReadFromNetwork() {
		return message.get("mBytesReadFromNetwork").asInteger();
	}

	public Integer mBytesSendToNetwork() {
		return message.get("mBytesSendToNetwork").asInteger();
	}

	public Integer openFiles() {
		return message.get("openFiles").asInteger();
	}

	public Integer processCount() {
		return message.get("processCount").asInteger();
	}

	/**
	 * Builds the list once from the current Process components, each wrapped in a Process over
	 * that component's message. Later changes made directly on the message are not seen by the
	 * cached list.
	 */
	public List<Process> processList() {
		if (this.processList != null) return this.processList;
		// List whose additions and removals are mirrored in the message's Process components
		return this.processList = new ArrayList<Process>(this.message.components("Process").stream().map(c -> new Process(c)).collect(Collectors.toList())) {
			@Override
			public boolean add(Process element) {
				// Appends to the list first, then adds the process's own message as a new
				// component, so the list and the message grow together.
				super.add(element);
				Status.this.message.add(element.toMessage());
				return true;
			}

			@Override
			public void add(int index, Process element) {
				// Positional insert is unsupported; only the appending add keeps the message in
				// step.
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean remove(Object o) {
				// Ignores non-Process arguments; otherwise drops the process from the list and its
				// message from the Process components.
				if (!(o instanceof Process)) return false;
				super.remove(o);
				Status.this.message.remove(((Process) o).toMessage());
				return true;
			}

			@Override
			public Process remove(int index) {
				// Looks the element up and goes through remove(Object) so the matching message
				// component goes too; super.remove(int) would only touch the list.
				Process type = get(index);
				remove(type);
				return type;
			}

			@Override
			public boolean removeIf(Predicate<? super Process> filter) {
				// Collects the matches before removing any, so indices stay valid during the scan.
				// For example, with [a, b, c] and a filter matching b and c, it gathers [b, c] and
				// then removes each through remove(Object).
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
			}

			@Override
			public boolean removeAll(Collection<?> c) {
				// Each element goes through remove(Object), which keeps the message in step one
				// element at a time.
				c.forEach(this::remove);
				return true;
			}

			@Override
			public boolean addAll(Collection<? extends Status.Process> c) {
				// Each element goes through add(Process), so each one is also appended to the
				// message in the given order.
				c.forEach(this::add);
				return true;
			}

			@Override
			public boolean addAll(int index, Collection<? extends Process> c) {
				// Indexed bulk insert is unsupported for the same reason as add(int, Process).
				throw new UnsupportedOperationException();
			}
		};
	}

	public Status server(String server) {
		if (server == null) this.message.remove("server");
		else this.message.set("server", server);
		return this;
	}

	public Status memory(Long memory) {
		if (memory == null) this.message.remove("memory");
		else this.message.set("memory", memory);
		return this;
	}

	public Status hdd(Long hdd) {
		if (hdd == null) this.message.remove("hdd");
		else this.message.set("hdd", hdd);
		return this;
	}

	public Status cpu(Double cpu) {
		this.message.set("cpu", cpu);
		return this;
	}

	public Status kernelTemperature(Double kernelTemperature) {
		this.message.set("kernelTemperature", kernelTemperature);
		return this;
	}

	public Status temperature(Double temperature) {
		this.message.set("temperature", temperature);
		return this;
	}

	public Status mBytesReadFromNetwork(Integer mBytesReadFromNetwork) {
		this.message.set("mBytesReadFromNetwork", mBytesReadFromNetwork);
		return this;
	}

	public Status mBytesSendToNetwork(Integer mBytesSendToNetwork) {
		this.message.set("mBytesSendToNetwork", mBytesSendToNetwork);
		return this;
	}

	public Status openFiles(Integer openFiles) {
		this.message.set("openFiles", openFiles);
		return this;
	}

	public Status processCount(Integer processCount) {
		this.message.set("processCount", processCount);
		return this;
	}

	public Status processList(List<Process> process) {
		// Calling processList() first makes sure the cached list exists before this.processList is
		// used. Removing while iterating over a copy avoids changing the list under its own
		// iterator. All old Process components are dropped, then the new ones are appended in
		// order.
		new ArrayList<>(this.processList()).forEach(v -> this.processList.remove(v));
		this.processList.addAll(process);
		return this;
	}

	/**
	 * Wraps a Process message; toMessage returns that same object.
	 */
	public static class Process implements Serializable {
		private List<ProcessStatus> processStatusList = null;
			protected Message message;

		public Process() {
			this.message = new Message("Process");
		}

		public Process(Message message) {
			this.message = message;
		}

		public String name() {
			return !message.contains("name") ? null : message.get("name").asString();
		}

		public String user() {
			return !message.contains("user") ? null : message.get("user").asString();
		}

		public Instant startingTime() {
			return !message.contains("startingTime") ? null : message.get("startingTime").asInstant();
		}

		public String commandLine() {
			return !message.contains("commandLine") ? null : message.get("commandLine").asString();
		}

		/**
		 * Reads only the first ProcessStatus component, or returns null when there is none.
		 */
		public ProcessStatus processStatus() {
			List<Message> components = this.message.components("ProcessStatus");
			return components.isEmpty() ? null : new ProcessStatus(components.get(0));
		}

		public Process name(String name) {
			if (name == null) this.message.remove("name");
			else this.message.set("name", name);
			return this;
		}

		public Process user(String user) {
			if (user == null) this.message.remove("user");
			else this.message.set("user", user);
			return this;
		}

		public Process startingTime(Instant startingTime) {
			if (startingTime == null) this.message.remove("startingTime");
			else this.message.set("startingTime", startingTime);
			return this;
		}

		public Process commandLine(String commandLine) {
			if (commandLine == null) this.message.remove("commandLine");
			else this.message.set("commandLine", commandLine);
			return this;
		}

		public Process processStatus(ProcessStatus processStatus) {
			// Clears the existing ProcessStatus components before adding the new one, so this
			// setter leaves at most one; passing null only clears them.
			this.message.components("ProcessStatus").forEach(v -> this.message.remove(v));
			if (processStatus != null) this.message.add(processStatus.toMessage());
			return this;
		}

		public static class ProcessStatus implements Serializable {
						protected Message message;

			/**
			 * Stored by constant name; for example, RUNNING becomes the string "RUNNING". state()
			 * reads it back with valueOf, which throws IllegalArgumentException for any other
			 * string.
			 */
			public enum State { NEW, RUNNING, SLEEPING, WAITING, ZOMBIE, STOPPED, OTHER, INVALID, SUSPENDED}

			public ProcessStatus() {
				this.message = new Message("ProcessStatus");
			}

			public ProcessStatus(Message message) {
				this.message = message;
			}

			public State state() {
				return !message.contains("state") ? null : State.valueOf(message.get("state").asString());
			}

			public Integer pid() {
				return message.get("pid").asInteger();
			}

			public Long memory() {
				return message.get("memory").asLong();
			}

			public Double cpu() {
				return message.get("cpu").asDouble();
			}

			public Integer threads() {
				return message.get("threads").asInteger();
			}

			public Long openFiles() {
				return message.get("openFiles").asLong();
			}

			public Long mBytesRead() {
				return message.get("mBytesRead").asLong();
			}

			public Long mBytesWritten() {
				return message.get("mBytesWritten").asLong();
			}

			public ProcessStatus state(ProcessStatus.State state) {
				if (state == null) this.message.remove("state");
				else this.message.set("state", state.name());
				return this;
			}

			public ProcessStatus pid(Integer pid) {
				this.message.set("pid", pid);
				return this;
			}

			public ProcessStatus memory(Long memory) {
				if (memory == null) this.message.remove("memory");
				else this.message.set("memory", memory);
				return this;
			}

			public ProcessStatus cpu(Double cpu) {
				this.message.set("cpu", cpu);
				return this;
			}

			public ProcessStatus threads(Integer threads) {
				this.message.set("threads", threads);
				return this;
			}

			public ProcessStatus openFiles(Long openFiles) {
				if (openFiles == null) this.message.remove("openFiles");
				else this.message.set("openFiles", openFiles);
				return this;
			}

			public ProcessStatus mBytesRead(Long mBytesRead) {
				if (mBytesRead == null) this.message.remove("mBytesRead");
				else this.message.set("mBytesRead", mBytesRead);
				return this;
			}

			public ProcessStatus mBytesWritten(Long mBytesWritten) {
				if (mBytesWritten == null) this.message.remove("mBytesWritten");
				else this.message.set("mBytesWritten", mBytesWritten);
				return this;
			}

			/**
			 * Returns the wrapped message itself, which Process.processStatus(ProcessStatus) adds
			 * as a component.
			 */
			public Message toMessage() {
				return message;
			}

	}

			/**
			 * Returns the wrapped message itself, which Status adds or removes as a Process
			 * component.
			 */
			public Message toMessage() {
			return message;
		}

	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}
