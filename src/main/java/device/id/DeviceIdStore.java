/*
 * Keeps values in both a private "DEVICE_ID" preferences file and one properties file per key
 * under DeviceIdStorage.DEVICE_ID_DIR, reconciling the two on every read. A single process-wide
 * instance from getInstance holds the first context passed. The exception field is shared state:
 * once a rejected device id or a file error sets it, every later file read returns empty and every
 * file write is skipped for the rest of the process.
 */
package device.id;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 1. 同时存储到内部存储（SharedPreferences）和外部存储（SDCard）<br>
 * 2. 策略：仅一处有值时同步到另一处；二者不等时以外部存储为准 <br>
 * 2. 1 内部存储存储到如下目录： /data/data/包名/shared_prefs <br>
 * 2. 2 外部存储存储到外部存储根目录下的 .deviceid/ <br>
 * 3. 增加对 KEY_DEVICE_ID 的异常检测
 */
public class DeviceIdStore {

	public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

	public static DeviceIdStore instance = null;
	public Context context;
	public SharedPreferences prefs;
	public Exception exception;

	public DeviceIdStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE);
	}

	public static DeviceIdStore getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdStore(context);
		}
		return instance;
	}

	public String getValue(String key) {

		// loadFromFile may return null when the file lacks the key; TextUtils.isEmpty treats null
		// like empty.
		String prefsValue = prefs.getString(key, "");
		String fileValue = loadFromFile(key);

		// With prefs empty, the file value is copied into prefs even when it is empty too.
		if (TextUtils.isEmpty(prefsValue)) {
			saveToPrefs(key, fileValue);
			return fileValue;
		}

		if (TextUtils.isEmpty(fileValue)) {
			saveToFile(key, prefsValue);
			return prefsValue;
		}

		if (!TextUtils.equals(prefsValue, fileValue)) {
			saveToPrefs(key, fileValue);
			return fileValue;
		}

		return prefsValue;
	}

	public void saveValue(String key, String value) {

		if (KEY_DEVICE_ID.equals(key) && (value == null || value.length() <= 5)) {
			exception = new IllegalArgumentException("KEY_DEVICE_ID illegal, deviceId is " + value);
			return;
		}

		saveToPrefs(key, value);

		saveToFile(key, value);
	}

	public final void saveToPrefs(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is on disk before getValue or saveValue
		// returns.
		editor.commit();
	}

	public void saveToFile(String key, String value) {

		if (exception != null) {
			return;
		}

		try {
			Properties prop = new Properties();
			prop.setProperty(key, value);
			File file = new File(getFilePath(key));
			// mkdir creates only the last directory level; the output stream below creates the
			// file itself when absent.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
				file.createNewFile();
			}
			FileOutputStream oFile = new FileOutputStream(file);
			try {
				prop.store(oFile, "");
			} finally {
				oFile.close();
			}
		} catch (Exception e) {
			exception = e;
			DebugLog.logError(e.getMessage());
		}
	}

	public final String getFilePath(String key) {
		// For example, key KEY_DEVICE_ID maps to DEVICE_ID_DIR + "KEY_DEVICE_ID.property".
		return DeviceIdStorage.DEVICE_ID_DIR + key + ".property";
	}

	public final String loadFromFile(String key) {

		if (exception != null) {
			return "";
		}

		try {
			Properties pref = new Properties();

			File file = new File(getFilePath(key));

			if (!file.exists()) {
				return "";
			}

			FileInputStream fis = new FileInputStream(getFilePath(key));
			try {
				pref.load(fis);
			} finally {
				fis.close();
			}
			return pref.getProperty(key);
		} catch (Exception e) {
			exception = e;
			DebugLog.logError(e.getMessage());
		}

		return "";

	}
}
