/*
 * Filters messages by a bit mask and hands each accepted one, wrapped in a LogRecord built with
 * the shared options, to the printer.
 */
package app.log;

public class Logger {

	public int options = -1;
	public int logType = -1;
	public LogPrinter printer = null;

	public Logger(LogPrinter printer, int logType, int options) {
		this.logType = logType;
		this.printer = printer;
		this.options = options;
	}

	public void info(String tag, String message) {

		// The record is built only after the check, so disabled levels skip the stack capture and
		// date formatting.
		if ((this.logType & 4) > 0) {
			printer.info(new LogRecord(options, message, tag));
		}

	}

	public void debug(String tag, String message) {

		if ((this.logType & 8) > 0) {
			printer.debug(new LogRecord(options, message, tag));
		}
	}

	public void error(String tag, String message) {

		if ((this.logType & 1) > 0) {
			printer.error(new LogRecord(options, message, tag));
		}
	}
}
