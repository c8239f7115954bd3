/*
 * Each call wraps the named db in a new StoreAdapter.
 */
package app.util2;

public class StoreFactory {

	public static Store open(String db) {
		return new StoreAdapter(db);
	}
}
