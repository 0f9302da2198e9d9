// Stand-in for the framework's time scale (io.mitenix.alexandria.Scale): the span of one datalake tub; each
// scale formats the timetags of its spans (UTC).
package io.mitenix.alexandria;

public enum Scale {
	Year("yyyy"), Month("yyyyMM"), Day("yyyyMMdd"), Hour("yyyyMMddHH");

	final String pattern;

	Scale(String pattern) {
		this.pattern = pattern;
	}
}
