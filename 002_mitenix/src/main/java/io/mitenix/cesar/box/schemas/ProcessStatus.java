/*
 * Holds a process's last reported status: its id, the server it runs on, whether it runs, its exit
 * value, and figures for CPU, memory, threads, workspace and open files. Every field is a
 * reference type with only a getter, so an unreported figure reads as null.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * The last status of a process, with the figures its consul reports.
 */
public class ProcessStatus implements Serializable {
	private String id;
	private String serverId;
	private Boolean running;
	private Integer exitValue;
	private Double cpu;
	private Double memory;
	private Integer threads;
	private Double workspaceSize;
	private Double workspaceTotalSize;
	private Integer openFiles;


	public String id() {
		return id;
	}

	public String serverId() {
		return serverId;
	}

	public Boolean running() {
		return running;
	}

	public Integer exitValue() {
		return exitValue;
	}

	public Double cpu() {
		return cpu;
	}

	public Double memory() {
		return memory;
	}

	public Integer threads() {
		return threads;
	}

	public Double workspaceSize() {
		return workspaceSize;
	}

	public Double workspaceTotalSize() {
		return workspaceTotalSize;
	}

	public Integer openFiles() {
		return openFiles;
	}
}
