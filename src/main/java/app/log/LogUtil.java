/*
 * Error-only facade with its own logger, whose mask -1 enables every level, so these messages
 * ignore LOG_APPENDER.
 */
package app.log;

public class LogUtil {

	public static Logger logger = null;

	public static void logError(String message) {
		ensureLogger();
		logger.error(null, message);
	}

	public static void e(String tag, String message) {
		ensureLogger();
		logger.error(tag, message);
	}

	public static void ensureLogger() {
		if (null == logger) {
			logger = new Logger(new LogcatPrinter(), -1, 0);
		}
	}

	public static void e(String message) {
		ensureLogger();
		logger.error(null, message);
	}

}
