/*
 * Writes records to Android logcat, using the record's tag or, when it is null, the short form of
 * the captured class name.
 */
package app.log;

import android.util.Log;

import java.util.Hashtable;

public class LogcatPrinter implements LogPrinter {

	/**
	 * Caches full class name to short name; Hashtable keeps each get and put synchronized.
	 */
	public Hashtable<String, String> nameMap = new Hashtable<String, String>();

	public final String getSimpleName(String className) {
		String mappedName = nameMap.get(className);
		if (mappedName == null) {
			// "a.b.Foo" gives "Foo"; a name with no dot, or only a leading one, is kept whole, and
			// an empty name stays empty.
			int idx = className.lastIndexOf('.');
			if (idx > 0) {
				mappedName = className.substring(idx + 1);
			} else {
				mappedName = className;
			}
			nameMap.put(className, mappedName);
		}
		return mappedName;
	}

	@Override
	public void debug(LogRecord log) {
		if (null != log.tag) {
			Log.d(log.tag, log.toString());
		} else {
			Log.d(getSimpleName(log.className), log.toString());
		}
	}

	@Override
	public void info(LogRecord log) {
		if (null != log.tag) {
			Log.i(log.tag, log.toString());
		} else {
			Log.i(getSimpleName(log.className), log.toString());
		}
	}

	@Override
	public void error(LogRecord log) {
		if (null != log.tag) {
			Log.e(log.tag, log.toString());
		} else {
			Log.e(getSimpleName(log.className), log.toString());
		}
	}

}
