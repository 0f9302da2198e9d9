// Stand-in for the framework's log4j set-up (io.mitenix.alexandria.logger4j.Logger): log4j 1.2 records of
// the libraries and older classes go to the console, warnings and worse.
package io.mitenix.alexandria.logger4j;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;

public class Logger {
	public static void init() {
		BasicConfigurator.configure();
		org.apache.log4j.Logger.getRootLogger().setLevel(Level.WARN);
	}
}
