/*
 * Client side of the service's binder interface: asInterface wraps a service binder in a Proxy,
 * whose methods marshal their arguments into a Parcel, call transact with a fixed code and read
 * back the reply. AppServiceConnection uses it to fetch a source id, register the ICmdReceiver
 * callback and report a disconnect, while LocalConnector.send uses sendCmd.
 */
package app.ipc;

import android.os.IBinder;

public interface IIPCConnector extends android.os.IInterface
{
	/**
	 * 获得服务端向客户端发送的sourceid号
	 */
	int getSourceId() throws android.os.RemoteException;

	/**
	 * 向binder服务端注册客户端回调
	 * @param sourceid 客户端id
	 * @param packagename 客户端包名
	 * @param cb 客户端回调对象
	 */
	void registerListener(int sourceid, String packagename, app.ipc.ICmdReceiver cb) throws android.os.RemoteException;

	/**
	 * 向binder服务端发送请求
	 * @param headerBuf 请求事务头结构
	 * @param cmdBuf 事务体结构
	 */
	void sendCmd(int sourceid,byte[] headerBuf, byte[] cmdBuf) throws android.os.RemoteException;

	/**
	 * 通知服务端该源断开连接
	 */
	void notifyDisconnect(int sourceid) throws android.os.RemoteException;

	public static abstract class Stub extends android.os.Binder implements app.ipc.IIPCConnector
	{
		private static final String DESCRIPTOR = "com.skyworth.framework.skysdk.ipc.IIPCConnector";
		public static app.ipc.IIPCConnector asInterface(android.os.IBinder obj)
		{
			if ((obj==null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A binder from this same process yields its local object directly, with no
			// marshalling; any other binder is wrapped in a Proxy.
			if (((iin!=null)&&(iin instanceof app.ipc.IIPCConnector))) {
				return ((app.ipc.IIPCConnector)iin);
			}
			return new app.ipc.IIPCConnector.Stub.Proxy(obj);
		}

		private static class Proxy implements app.ipc.IIPCConnector
		{
			public android.os.IBinder mRemote;

			public Proxy(android.os.IBinder remote) {mRemote = remote;}

			@Override
			public android.os.IBinder asBinder() {return mRemote;}

			@Override
			public int getSourceId() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					// Each call starts with the interface token, so the service can check it
					// against its own descriptor.
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSourceId, _data, _reply, 0);
					// readException rethrows an exception reported by the service before the
					// result is read.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					// Both parcels are recycled in finally, so they go back to the pool even when
					// transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void registerListener(
					int sourceid,
					String packagename,
					app.ipc.ICmdReceiver cb) 
							throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(sourceid);
					_data.writeString(packagename);
					// A null callback is sent as a null binder.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendCmd(
					int sourceid,
					byte[] header,
					byte[] cmdbody) 
							throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(sourceid);
					// The header is written before the body, and the service must read them in
					// this order.
					_data.writeByteArray(header);
					_data.writeByteArray(cmdbody);
					mRemote.transact(Stub.TRANSACTION_sendCmd, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void notifyDisconnect(int sourceid) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(sourceid);
					mRemote.transact(Stub.TRANSACTION_notifyDisconnect, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}	
			}

		};
		/**
		 * These codes must equal the ones the service uses for the same methods; a mismatch routes
		 * a call to the wrong method or to none.
		 */
		static final int TRANSACTION_getSourceId = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_sendCmd = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_notifyDisconnect= (IBinder.FIRST_CALL_TRANSACTION + 5);
	}

}
