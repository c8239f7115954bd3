/*
 * Each call returns a new, empty editor; the where argument is not used.
 */
package app.util2;

public class StoreEditorFactory {

	public static StoreEditor open(String where) {
		return new StoreEditorImpl();
	}
}
