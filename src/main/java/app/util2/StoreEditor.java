/*
 * Write access for building key-value content; toString yields the result.
 */
package app.util2;

import java.util.List;

public interface StoreEditor {
	public boolean putList(String key, List<String> list);

	public boolean putBytes(String key, byte[] value);

	public boolean putString(String key, String s);

	public String toString();
}
