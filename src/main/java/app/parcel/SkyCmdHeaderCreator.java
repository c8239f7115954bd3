/*
 * Rebuilds a command header by reading its fields in a fixed order that must mirror the writer's.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.skyworth.framework.skysdk.schema.Priority;
import com.skyworth.framework.skysdk.schema.SkyCmdHeader;

public class SkyCmdHeaderCreator implements Parcelable.Creator<SkyCmdHeader> {

	@Override
	public SkyCmdHeader createFromParcel(Parcel source) {
		// Placeholder constructor values, all overwritten below.
		SkyCmdHeader skh = new SkyCmdHeader("", "", "", Priority.MID, false,
				false);
		skh.from = source.readString();
		skh.to = source.readString();
		skh.cmd = source.readString();
		// Priority travels as its enum name; an unknown name makes valueOf throw
		// IllegalArgumentException.
		skh.priority = Priority.valueOf(source.readString());
		skh.cmdId = source.readString();
		// Booleans travel as one byte each, any nonzero value meaning true.
		skh.needAck = (source.readByte() != 0);
		skh.override = (source.readByte() != 0);
		skh.setSessionId(source.readString());
		skh.setExtra(source.readString());

		return skh;
	}

	@Override
	public SkyCmdHeader[] newArray(int size) {
		return new SkyCmdHeader[size];
	}

}
