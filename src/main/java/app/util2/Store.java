/*
 * Read access to stored values by key as text, list or bytes.
 */
package app.util2;

import java.util.List;

public interface Store {

	public String getString(String key);

	public List<String> getList(String key);

	public byte[] getBytes(String key);
}
