/*
 * Rebuilds a command from a parcel holding a size-prefixed header array followed by a
 * size-prefixed body array.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.skyworth.framework.skysdk.schema.SkyCmdByte;

public class SkyCmdByteCreator implements Parcelable.Creator<SkyCmdByte> {

	@Override
	public SkyCmdByte createFromParcel(Parcel source) {
		int headerByteSize = source.readInt();
		byte[] header = new byte[headerByteSize];
		// The preceding size must match the length the writer stored for this array, or the read
		// fails.
		source.readByteArray(header);
		
		int bodyByteSize = source.readInt();
		byte[] body = new byte[bodyByteSize];
		source.readByteArray(body);
		
		return new SkyCmdByte(header, body);
	}

	@Override
	public SkyCmdByte[] newArray(int size) {
		return new SkyCmdByte[size];
	}

}
