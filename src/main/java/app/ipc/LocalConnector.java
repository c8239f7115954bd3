/*
 * Process-wide channel shared by every CmdBridge. Outgoing commands go to the service through the
 * IIPCConnector proxy in ConnectorRegistry; incoming commands arrive as binder calls on StubImpl
 * or as broadcasts on BroadcastHandler, and both are forwarded to the single ConnectorListener.
 * getInstance creates it lazily, and ConnectorRegistry.context must be set before that first call
 * so the broadcast receiver can be registered.
 */
package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.skyworth.framework.skysdk.schema.SkyCmdByte;

import app.parcel.ParcelUtil;

/**本地ipc通道的实现类
 *  Connector是channel面向客户端（传送事务）
 *  ConnectorListener是channel面向server（接收事务）
 *  通过广播和binder回调接收事务
 */
public class LocalConnector extends Connector
{
	class BroadcastHandler extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int sourceid = intent.getIntExtra("source", -1);
			byte[] headerBuff = intent.getByteArrayExtra("cmdheader");
			byte[] cmdBuff = intent.getByteArrayExtra("cmdbody");
			// Broadcasts without header bytes are ignored; a missing body becomes an empty array.
			if(headerBuff != null && headerBuff.length > 0)
			{
				if(cmdBuff == null)
					cmdBuff = new byte[0];
				ConnectorListener current = LocalConnector.this.listener;
				if(current != null)
					current.onNotify(sourceid, headerBuff, cmdBuff);
			}
		}
	}

	public static LocalConnector instance;

	public StubImpl stub;
	/**
	 * Static, so the receiver is created and registered at most once, even if another instance is
	 * built.
	 */
	public static BroadcastHandler receiver = null;

	public LocalConnector(){
		//动态注册广播接收器
		stub = new StubImpl();
		if(receiver == null){
			receiver = new BroadcastHandler();
			try {
				IntentFilter filter = new IntentFilter("com.skyworth.tianci.servicebroadcast");
				// If registration throws, for example while ConnectorRegistry.context is null, the
				// exception is only printed, and because receiver is already set, no later
				// instance retries.
				ConnectorRegistry.context.registerReceiver(receiver, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static LocalConnector getInstance(){
		if(instance == null){
			instance = new LocalConnector();
		}
		return instance;
	}

	@Override
	public void setListener(ConnectorListener listener) {
		// The listener is stored in this connector's own field, which both StubImpl and
		// BroadcastHandler read.
		stub.setListener(listener);
	}

	public class StubImpl extends ICmdReceiver.Stub{

		@Override
		public byte[] dispatchRequest(int sourceid,byte[] headerBuff, byte[] cmdBuff) {
			ConnectorListener current = LocalConnector.this.listener;
			if(current!=null)
			{
				SkyCmdByte response = current.onRequest(sourceid, headerBuff, cmdBuff);
				if(response != null){
					return ParcelUtil.toBytes(response);
				}
			}
			return new byte[0];
		}

		@Override
		public void dispatchNotify(int source, byte[] headerBuff, byte[] cmdBuff) {
			ConnectorListener current = LocalConnector.this.listener;
			if(current!=null){
				current.onNotify(source, headerBuff, cmdBuff);
			}
		}

		public void setListener(ConnectorListener listener){
			LocalConnector.this.listener = listener;
		}
	}

	@Override
	public void send(int sourceid,byte[] headerBuff,byte[] cmdBody) {

		// Without a service proxy the command is silently dropped; a RemoteException is printed
		// and not rethrown.
		if(ConnectorRegistry.getConnector()!=null)
		{
			if(cmdBody == null)
				cmdBody = new byte[0];
			try {
				ConnectorRegistry.getConnector().sendCmd(sourceid,headerBuff, cmdBody);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getSourceId() {return sourceId;}

	public ICmdReceiver.Stub getStub(){
		return stub;
	}

}
