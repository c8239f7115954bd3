/*
 * Builds a text of the form "@str:key=value;key=value;" in HashMap order. Values are escaped so
 * that reserved characters in them cannot break that syntax; keys are not escaped.
 */
package app.util2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyValueBuilder {

	public final String prefix = "@str:";

	public boolean disabled = false;

	public int counter = 0;

	public HashMap<String, String> values = new HashMap<String, String>();

	public void put(String key, String value) {
		// A null value is stored as an empty string, whereas putBytes skips null entirely.
		if (value == null)
			value = "";
		values.put(key, encode(value));
	}

	public void putBytes(String key, byte[] value) {
		if (value == null)
			return;
		put(key, Base64Codec.encodeToString(value));
	}

	public final String encode(String src) {
		src = new String(src);
		// "%" must be escaped first, or the percent signs added by the later steps would be
		// escaped again.
		src = src.replace("%", "%25");
		src = src.replace(";", "%3B");

		src = src.replace("[", "%5B");
		src = src.replace("]", "%5D");
		src = src.replace(",", "%2C");

		src = src.replace("=", "%3D");

		return src;

	}

	public void putList(String key, List<String> list) {

		StringBuffer value = new StringBuffer(10000);

		value.append("[");

		for (String item : list) {
			if (item != null) {
				value.append(encode(item));
				value.append(",");
			}
		}
		value.append("]");

		// The whole list text is escaped again, so an item "x,y" becomes "x%2Cy" and then
		// "x%252Cy"; null items are skipped and a trailing comma remains before "]".
		values.put(key, encode(value.toString()));
	}

	@Override
	public String toString() {

		if (disabled) {
			// A disabled builder yields an empty string, even without the prefix.
			return "";
		}

		StringBuffer buf = new StringBuffer(10000);
		buf.append(prefix);

		Iterator<Map.Entry<String, String>> it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String value = entry.getValue();
			buf.append(entry.getKey());
			buf.append("=");
			buf.append(value);
			buf.append(";");

		}

		return buf.toString();
	}

}
