/*
 * Serializable page of log lines: a list of strings plus a hasNextPage flag, starting empty and
 * false, with fluent setters returning this.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemLog implements Serializable {
	private List<String> items;
	private Boolean hasNextPage;


	public SystemLog() {
		items = new ArrayList<String>();
		hasNextPage = false;
	}


	/* Getters */


	public List<String> items() {
		// Returns the stored list itself, not a copy.
		return items;
	}

	public Boolean hasNextPage() {
		return hasNextPage;
	}


	/* Setters */


	public SystemLog items(List<String> items) {
		this.items = items;
		return this;
	}

	public SystemLog hasNextPage(Boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
		return this;
	}
}
