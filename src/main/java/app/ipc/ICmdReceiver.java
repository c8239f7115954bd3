/*
 * Binder interface through which the service delivers commands to this process: dispatchRequest
 * returns response bytes and dispatchNotify returns nothing. Stub.onTransact reads the source id,
 * header bytes and body bytes in that order, calls the matching method and writes the reply, so
 * the calling side must write arguments in the same order and use the same transaction codes and
 * descriptor.
 */
package app.ipc;

import android.os.IBinder;

public interface ICmdReceiver extends android.os.IInterface
{
	/**
	 * 分发事务
	 * @param sourceid 源id
	 * @param cmdheader 事务头结构
	 * @param cmdbody 事务体结构
	 * @return 响应数据
	 */
	byte[] dispatchRequest(int sourceid,byte[] cmdheader, byte[] cmdbody);

	/**
	 * 分发事件
	 * @param sourceid 源id
	 * @param cmdheader 事件头结构
	 * @param cmdbody 事件体结构
	 */
	void dispatchNotify(int sourceid,byte[] cmdheader, byte[] cmdbody);

	public static abstract class Stub extends android.os.Binder implements app.ipc.ICmdReceiver
	{
		private static final String DESCRIPTOR = "com.skyworth.framework.skysdk.ipc.ICmdReceiver";
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException
		{
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_dispatchRequest: {
				// enforceInterface rejects parcels whose interface token differs from DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				int sourceid = data.readInt();
				byte[] headerBuff = data.createByteArray();
				byte[] cmdBuff = data.createByteArray();
				byte[] result = dispatchRequest(sourceid,headerBuff, cmdBuff);
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case TRANSACTION_dispatchNotify: {
				data.enforceInterface(DESCRIPTOR);
				int sourceid = data.readInt();
				byte[] headerBuff = data.createByteArray();
				byte[] cmdBuff = data.createByteArray();
				dispatchNotify(sourceid,headerBuff, cmdBuff);
				reply.writeNoException();
				return true;
			}

			}
			// Codes not matched above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public android.os.IBinder asBinder() {return this;}
		static final int TRANSACTION_dispatchRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_dispatchNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);
	};
}
