/*
 * Parcelable creator that rebuilds PassportInfo objects through the Parcel constructor and
 * allocates PassportInfo arrays.
 */
package localserver;

import android.os.Parcel;
import android.os.Parcelable;

import konka.PassportInfo;

public class PassportInfoCreator implements Parcelable.Creator<PassportInfo> {
    @Override
    public PassportInfo createFromParcel(Parcel parcel) {
        return new PassportInfo(parcel);
    }

    @Override
    public PassportInfo[] newArray(int size) {
        return new PassportInfo[size];
    }
}
