/*
 * Static logging facade that lazily builds one logcat-backed Logger on first use and then forwards
 * each call's tag and message to the matching Logger severity.
 */
package app.log;

import app.util2.FacSingleKeyChecker;

import com.skyworth.framework.skysdk.properties.SkyGeneralProperties;

public class LevelLog {

	public static Logger logger = null;

	public static void ensureLogger() {
		// The level mask is read only when the logger is created, so later property changes apply
		// only once logger is set back to null.
		if (null == logger) {
			logger = new Logger(new LogcatPrinter(), getLogLevel(), 0);
		}
	}

	// returns a bit mask of enabled levels (error 1, info 4, debug 8), -1 when unset
	public static int getLogLevel() {
		int dynLevel = -1;
		if(FacSingleKeyChecker.isFacSingleKeyEnabled())
		{
			// The single-key flag overrides LOG_APPENDER and turns on every level.
			return 15;
		}
		
		String level = SkyGeneralProperties.getProperty("LOG_APPENDER");

		if ((level != null) && (!level.equals("")))
		{
			if("debug".equalsIgnoreCase(level))
			{
				dynLevel = 15;
			}else if("info".equalsIgnoreCase(level))
			{
				dynLevel = 7;
			}else if("warning".equalsIgnoreCase(level))
			{
				dynLevel = 3;
			}else if("error".equalsIgnoreCase(level))
			{
				dynLevel = 1;
			}else if("none".equalsIgnoreCase(level))
			{
				dynLevel = 0;
			}
		}		
		// Unrecognised values keep -1, whose bits are all set, so everything logs; "warning" gives
		// 3, which Logger treats as error only.
		return dynLevel;
	}

	public static void d(String tag, String message) {
		ensureLogger();
		logger.debug(tag, message);
	}

	public static void v(String tag, String message) {
		ensureLogger();
		logger.debug(tag, message);
	}
	
	public static void i(String tag, String message) {
		ensureLogger();
		logger.info(tag, message);
	}

	public static void e(String tag, String message) {
		ensureLogger();
		logger.error(tag, message);
	}

}
