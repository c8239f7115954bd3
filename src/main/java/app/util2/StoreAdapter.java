/*
 * Implements Store by delegating each lookup to a KeyValueReader opened on the given db string.
 */
package app.util2;

import java.util.List;

public class StoreAdapter implements Store {

	public KeyValueReader store;

	public StoreAdapter(String db) {
		store = new KeyValueReader(db);
	}

	@Override
	public String getString(String key) {
		return store.getString(key);
	}

	@Override
	public List<String> getList(String key) {
		return store.getList(key);
	}

	@Override
	public byte[] getBytes(String key) {
		return store.getBytes(key);
	}

}
