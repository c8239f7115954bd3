/*
 * Process-wide static IPC state: the service proxy stored by AppServiceConnection and read by
 * LocalConnector.send, the context LocalConnector registers its receiver with, and weakly held
 * listeners keyed by Na(), where a second listener with the same key replaces the first.
 */
package app.ipc;

import android.content.Context;

import app.log.LevelLog;

import com.skyworth.framework.skysdk.ipc.SkyApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ConnectorRegistry {
	
	public static IIPCConnector connector;//binder 原型
	public static HashMap<String, WeakReference<SkyApplication.c_2>> listeners = 
			new HashMap<String,WeakReference<SkyApplication.c_2>>();
	public static Context context;
	
	public static void addListener(SkyApplication.c_2 listener){
		LevelLog.d("CmdConnectorListener", "set listener="+listener);
		listeners.put(listener.Na(),new WeakReference<SkyApplication.c_2>(listener));
	}

	public static IIPCConnector getConnector(){return connector;}
}
