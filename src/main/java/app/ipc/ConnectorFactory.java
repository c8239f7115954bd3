/*
 * Returns the shared LocalConnector singleton, overwriting its source id on each call.
 */
package app.ipc;

public class ConnectorFactory {
	public static Connector create(int sourceId){
		LocalConnector connector = LocalConnector.getInstance();
		connector.setSourceId(sourceId);
		return connector;
	}
}
