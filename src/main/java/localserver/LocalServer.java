/*
 * Declares a Binder interface with one call, invokeCommand, which sends a command name, uid, flags
 * and an optional xmlData to a service and returns an int. Stub.asInterface turns an IBinder into
 * this interface, and Proxy marshals the parcels when the binder is remote.
 */
package localserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import konka.xmlData;

/**
 * description: 本地服务接口
 */
public interface LocalServer extends IInterface {
    /**
     * Written as the interface token of each transaction and used to find a same-process
     * implementation.
     */
    String DESCRIPTOR = "com.konka.localserver.service.aidl.LocalServer";

    int invokeCommand(String commandName, int uid, int flags, xmlData data) throws RemoteException;

    abstract class Stub extends Binder implements LocalServer {
        static public LocalServer asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder that lives in this process returns its local object, so calls skip
            // parceling; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(LocalServer.DESCRIPTOR);
            if (((iin != null) && (iin instanceof LocalServer))) {
                return ((LocalServer) iin);
            }
            return new Proxy(obj);
        }

        private static class Proxy implements LocalServer {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public int invokeCommand(String commandName, int uid, int flags, xmlData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(LocalServer.DESCRIPTOR);
                    _data.writeString(commandName);
                    _data.writeInt(uid);
                    _data.writeInt(flags);
                    // The 1 or 0 tells the receiver whether an xmlData follows, so null data is
                    // sent as just the marker.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply.
                    // After it come the int result and a flag; a nonzero flag means the reply
                    // carries data to be read back into the caller's xmlData.
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        data.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
