/*
 * Base type for a command channel: subclasses send header and body bytes to a source id and hand
 * incoming traffic to one ConnectorListener, which answers requests synchronously and takes
 * notifications without a reply.
 */
package app.ipc;

import com.skyworth.framework.skysdk.schema.SkyCmdByte;

public abstract class Connector{

	/**
	 * Stays -1 until setSourceId is called.
	 */
	public int sourceId = -1;

	public interface ConnectorListener{
		SkyCmdByte onRequest(int sourceid,byte[] header,byte[] body);
		void onNotify(int sourceid,byte[] header,byte[] body);
	}

	public ConnectorListener listener;

	public abstract void setListener(ConnectorListener listener);

	public abstract void send(int sourceid,byte[] header,byte[] body);

	public abstract int getSourceId();

	public void setSourceId(int sourceid){sourceId = sourceid;}
}
