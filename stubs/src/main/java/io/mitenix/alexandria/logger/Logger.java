// Stand-in for the framework's logger (io.mitenix.alexandria.logger): static calls that hand on to
// the global java.util.logging logger, which the programs set up with a console handler.
package io.mitenix.alexandria.logger;

public class Logger {
	public enum Level {ERROR, WARN, INFO}

	private static final java.util.logging.Logger logger = java.util.logging.Logger.getGlobal();

	public static void info(String message) {
		logger.log(java.util.logging.Level.INFO, message);
	}

	public static void warn(String message) {
		logger.log(java.util.logging.Level.WARNING, message);
	}

	public static void error(String message) {
		logger.log(java.util.logging.Level.SEVERE, message);
	}

	public static void error(Throwable e) {
		logger.log(java.util.logging.Level.SEVERE, String.valueOf(e.getMessage()), e);
	}

	public static void error(String message, Throwable e) {
		logger.log(java.util.logging.Level.SEVERE, message, e);
	}
}
