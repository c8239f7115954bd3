/*
 * Bridges Android service binding to LocalServerManager. On connect it stores the LocalServer
 * interface and wakes threads waiting on the manager's lock; on disconnect it clears the interface
 * under that same lock.
 */
package localserver;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * description: 与LocalServer的连接
 */

public class LocalServerConnection implements ServiceConnection {

    public final LocalServerManager manager;

    public LocalServerConnection(LocalServerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        synchronized (LocalServerManager.getLock(manager)) {
            LocalServerManager.setService(manager, LocalServer.Stub.asInterface(service));
            LocalServerManager.getLock(manager).notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        synchronized (LocalServerManager.getLock(manager)) {
            LocalServerManager.setService(manager, null);
        }
    }
}
