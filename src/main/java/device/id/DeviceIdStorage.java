/*
 * Fixed directory, under the external storage root, holding DeviceIdStore's property files.
 */
package device.id;

import android.os.Environment;

public class DeviceIdStorage {

	public static final String DEVICE_ID_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.deviceid/";

}
