/*
 * Reacts to the binder service connection: once bound it sets up the IPC bridge for the
 * application, and when the connection is lost it tells the service.
 */
package app.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.log.LevelLog;

import com.skyworth.framework.skysdk.ipc.SkyApplication;

public class AppServiceConnection implements ServiceConnection {

	public final SkyApplication application;

	public AppServiceConnection(SkyApplication app) {
		application = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		SkyApplication.a(application).gs();
		// The proxy is stored before any call below, because CmdBridge sends through
		// LocalConnector, which reads ConnectorRegistry.connector.
		ConnectorRegistry.connector = IIPCConnector.Stub.asInterface(service);
		try {
			int sourceid = ConnectorRegistry.connector.getSourceId();
			SkyApplication.a(application,new CmdBridge(sourceid));
			SkyApplication.b(application).setHandler(application);
			LevelLog.d("application","fakepackage="+application.Yb());
			// Registers LocalConnector's receiver stub under the source id, so the service can
			// call back dispatchRequest and dispatchNotify.
			ConnectorRegistry.connector.registerListener(sourceid, SkyApplication.c(application),
					LocalConnector.getInstance().getStub());
			SkyApplication.a(application,true);
			SkyApplication.d(application);
		} catch (RemoteException e) {
			// A RemoteException skips the remaining steps, while ConnectorRegistry.connector keeps
			// the proxy.
			LevelLog.e("TIANCI", "bind service throws  RemoteException " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		try {
			if(ConnectorRegistry.connector!=null&&SkyApplication.b(application) != null)
			{
				ConnectorRegistry.connector
				.notifyDisconnect(SkyApplication.b(application).getSourceId());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
