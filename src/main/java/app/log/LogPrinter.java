/*
 * Output sink that takes one finished record for each of three severities.
 */
package app.log;

public interface LogPrinter {

	void debug(LogRecord log);

	void info(LogRecord log);

	void error(LogRecord log);
}
