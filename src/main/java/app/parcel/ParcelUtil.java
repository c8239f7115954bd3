/*
 * Converts Parcelables to raw Parcel bytes and back. Each helper obtains a pooled Parcel;
 * fromBytes recycles its own, while toParcel leaves recycling to its caller.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtil {
	public static byte[] toBytes(Parcelable p) {
		Parcel para = Parcel.obtain();
		p.writeToParcel(para, 0);
		byte[] retval = para.marshall();
		para.recycle();
		return retval;
	}
	
	public static Parcel toParcel(byte[] b){
		Parcel p =Parcel.obtain();
		p.unmarshall(b,0,b.length);
		// Rewind so the reader starts at the first byte rather than where unmarshalling stopped.
		p.setDataPosition(0);
		return p;
	}
	
	public static <T> T fromBytes(byte[] b,Parcelable.Creator<T> creator){
		Parcel p = toParcel(b);
		T t = creator.createFromParcel(p);
		p.recycle();
		return t;
	}
}
