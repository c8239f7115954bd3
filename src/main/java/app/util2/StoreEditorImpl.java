/*
 * StoreEditor backed by a KeyValueBuilder. Every put always reports true, and toString returns the
 * builder's serialised text.
 */
package app.util2;

import java.util.List;

public class StoreEditorImpl implements StoreEditor {

	public KeyValueBuilder builder = null;

	public StoreEditorImpl() {
		builder = new KeyValueBuilder();
	}

	public boolean putList(String key, List<String> list) {
		builder.putList(key, list);
		return true;
	}

	public boolean putBytes(String key, byte[] value) {
		builder.putBytes(key, value);
		return true;
	}

	@Override
	public boolean putString(String key, String s) {
		builder.put(key, s);
		return true;
	}

	@Override
	public String toString() {
		return builder.toString();
	}
}
