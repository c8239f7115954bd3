/*
 * Returns true only when this system property reads "true" in any case; missing or other values
 * give false.
 */
package app.util2;

import com.skyworth.framework.skysdk.properties.SkySystemProperties;

public class FacSingleKeyChecker {

	public static boolean isFacSingleKeyEnabled() {
		String value = SkySystemProperties
				.getProperty("third.get.facSingleKeyEnable");
		if (value != null) {
			if (value.equalsIgnoreCase("true")) {
				return true;
			}
		}
		return false;

	}
}
