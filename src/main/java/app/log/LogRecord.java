/*
 * One log entry: the message, an optional tag and, chosen by option bits, the time and the
 * caller's class, method and line. Capturing happens in the constructor, so the frame index
 * depends on the exact call depth.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecord {
	// option bits: 1 time, 2 class name, 4 method name, 8 line number
	public int options = 0;
	public String time = "";
	public String className = "";
	public String methodName = "";
	public String lineNumber = "";
	public String message = "";
	public String tag = null;

	public LogRecord(int options, String message, String tag) {
		this.options = options;

		if ((options & 1) > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			time = time + formatter.format(new Date());
		}

		// frame 3 is the code that called the logging facade
		StackTraceElement[] trace = (new Throwable()).getStackTrace();
		// A Logger method called directly by a facade method gives this depth; adding another
		// wrapper layer would shift it.
		StackTraceElement stack = trace[3];

		if ((options & 2) > 0) {
			className = stack.getClassName();
		}

		if ((options & 4) > 0) {
			methodName = stack.getMethodName();
		}

		if ((options & 8) > 0) {
			lineNumber = "" + stack.getLineNumber();
		}

		this.message = message;
		this.tag = tag;
	}

	@Override
	public String toString() {
		// With options 0 the message is returned bare; with options 6 it becomes "[ a.b.C:run]"
		// followed by the message, the space coming from the missing time.
		if (options == 0) {
			return message;
		}

		String result = "";
		result += "[";

		if ((options & 1) > 0) {
			result += time;
		}

		if ((options & 2) > 0) {
			result = result + " " + className;
		}

		if ((options & 4) > 0) {
			result = result + ":" + methodName;
		}

		if ((options & 8) > 0) {
			result = result + " " + lineNumber;
		}

		result = result + "]";
		result = result + message;

		return result;
	}
}
