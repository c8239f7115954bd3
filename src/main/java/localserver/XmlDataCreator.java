/*
 * Parcelable creator for xmlData: createFromParcel delegates to the Parcel constructor, and
 * newArray returns a null-filled array of the requested length.
 */
package localserver;

import android.os.Parcel;
import android.os.Parcelable;

import konka.xmlData;

/**
 * description: xmlData 的 Parcelable.Creator
 */
public class XmlDataCreator implements Parcelable.Creator<xmlData> {

    @Override
    public xmlData createFromParcel(Parcel source) {
        return new xmlData(source);
    }

    @Override
    public xmlData[] newArray(int size) {
        return new xmlData[size];
    }
}
