/*
 * Calls the platform's hidden SystemProperties.get(key, "unknown") by reflection, returning that
 * value or "unknown" for an unset key, and a single space when the reflective call throws.
 */
package account.util;

import java.lang.reflect.Method;

public class SystemProps {

	public static String getSystemProperty(String key) {
		String defaultObj = " ";
		try {
			Class<?> spClz = Class.forName("android.os.SystemProperties");
			Method method = spClz.getDeclaredMethod("get", String.class, String.class);
			defaultObj = (String) method.invoke(spClz.newInstance(), key, "unknown");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable ignore) {
		}

		return defaultObj;
	}
}
