/*
 * Produces a device id. getDeviceId returns the stored id from DeviceIdStore when it is longer
 * than five characters; otherwise it hashes brand, model, build serial, CPU serial and a MAC
 * address with MD5 and stores the result. The MAC comes from a fixed fallback chain: eth0, wlan0,
 * the Wi-Fi service, then an efuse file. ethMacCache, wlanMacCache and wifiMacCache keep found
 * addresses for the process lifetime, so later lookups skip the interface queries.
 */
package device.id;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;

public class DeviceIdGenerator {

	public static final String TAG = "d";

	public static String getDeviceId(Context context) {

		String deviceId = DeviceIdStore.getInstance(context).getValue(DeviceIdStore.KEY_DEVICE_ID);

		// The length check mirrors DeviceIdStore.saveValue, which refuses device ids of five
		// characters or fewer.
		if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 5) {
			return deviceId;
		}

		deviceId = "";

		try {
			String cpuSerial = getCpuSerial();
			String rawMac = getMac(context);
			String deviceName = getDeviceName();
			String brand = getBrand();
			String buildSerial = getSerial();
			// The parts are concatenated without separators in this fixed order; changing the
			// order or any part yields a different id for the same device.
			deviceId = Md5Hasher.getInstance().md5(brand + deviceName + buildSerial + cpuSerial + rawMac);
		} catch (Exception e) {
			DebugLog.logError(e.getMessage());
		}

		// An empty or null deviceId from a failure is rejected by saveValue and returned as is;
		// the next call computes again.
		DeviceIdStore.getInstance(context).saveValue(DeviceIdStore.KEY_DEVICE_ID, deviceId);

		return deviceId;
	}

	public static String ethMacCache = "";
	public static String wlanMacCache = "";
	public static String wifiMacCache = "";
	public static String efuseMacCache = "";

	/**
	 * Formats each byte as two lowercase hex digits joined by colons; for example, bytes 0x00,
	 * 0x1a, 0xff give "00:1a:ff". Null or empty input gives an empty string.
	 */
	public static String convertToMac(byte[] macData) {
		try {
			if (macData != null && macData.length > 0) {
				StringBuilder mac = new StringBuilder();
				for (byte b : macData) {
					mac.append(String.format("%02x:", b));
				}
				if (mac.length() > 0) {
					mac.deleteCharAt(mac.length() - 1);
				}
				return mac.toString();
			}
		} catch (Exception e) {
			DebugLog.logError(TAG, e.getMessage());
		}
		return "";
	}

	/**
	 * Strips all whitespace, so a model "Box Pro 2" becomes "BoxPro2"; getBrand and getSerial do
	 * the same.
	 */
	public static String getDeviceName() {
		return Build.MODEL.replaceAll("\\s+", "");
	}

	/**
	 * Returns the first non-empty address in this order, or an empty string when none is found; an
	 * earlier source always wins once it reports an address.
	 */
	public static String getMac(Context context) {
		String ethMac = getEthMac();
		if (!TextUtils.isEmpty(ethMac)) {
			return ethMac;
		}

		String wlanMac = getWlanMac();
		if (!TextUtils.isEmpty(wlanMac)) {
			return wlanMac;
		}

		String wifiMac = getWifiMac(context);
		if (!TextUtils.isEmpty(wifiMac)) {
			return wifiMac;
		}

		String efuseMac = getEfuseMac();
		if (!TextUtils.isEmpty(efuseMac)) {
			return efuseMac;
		}

		return "";
	}

	public static String getWifiMac(Context context) {
		if (!TextUtils.isEmpty(wifiMacCache)) {
			return wifiMacCache;
		}

		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getMacAddress())) {
			wifiMacCache = connectionInfo.getMacAddress();
		}
		// The platform reports 02:00:00:00:00:00 when the real Wi-Fi address is withheld; that
		// value is cached but returned as empty so the chain moves on.
		return wifiMacCache.equals("02:00:00:00:00:00") ? "" : wifiMacCache;
	}

	public static String getCpuSerial() {
		final String defaultValue = "0000000000000000";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
			LineNumberReader numberReader = new LineNumberReader(streamReader);
			// Reads at most 99 lines, and the first line containing "Serial" wins: "Serial :
			// 00ab12" yields "00ab12", and a line without a colon is returned whole after
			// trimming.
			for (int i = 1; i < 100; i++) {
				String line = numberReader.readLine();
				if (line == null) {
					break;
				}
				if (line.contains("Serial")) {
					int colonIndex = line.indexOf(":");
					line = line.substring(colonIndex + 1, line.length());
					return line.trim();
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Ends the child and closes its streams, the early return included.
			if (process != null) {
				process.destroy();
			}
		}
		// Returns sixteen zero characters when no Serial line is found or the read fails.
		return defaultValue;
	}

	public static String getBrand() {
		return Build.BRAND.replaceAll("\\s+", "");
	}

	public static String getSerial() {
		return Build.SERIAL.replaceAll("\\s+", "");
	}

	public static String getEthMac() {
		if (!TextUtils.isEmpty(ethMacCache)) {
			return ethMacCache;
		}
		try {
			// A missing interface leaves the cache empty, so the next call looks again.
			NetworkInterface networkInterface = NetworkInterface.getByName("eth0");
			if (networkInterface != null) {
				byte[] macData = networkInterface.getHardwareAddress();
				ethMacCache = convertToMac(macData);
			}
		} catch (Throwable e) {
			DebugLog.logError(TAG, e.getMessage());
		}
		return ethMacCache;
	}

	public static String getEfuseMac() {
		if (!TextUtils.isEmpty(efuseMacCache)) {
			return efuseMacCache;
		}

		return readFirstLine("/sys/class/efuse/mac");
	}

	public static String getWlanMac() {
		if (!TextUtils.isEmpty(wlanMacCache)) {
			return wlanMacCache;
		}
		try {
			NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
			if (networkInterface != null) {
				byte[] macData = networkInterface.getHardwareAddress();
				wlanMacCache = convertToMac(macData);
			}
		} catch (Throwable e) {
			DebugLog.logError(TAG, e.getMessage());
		}
		return wlanMacCache;
	}

	/**
	 * Returns the file's first line unchanged, or an empty string when the file is missing, empty
	 * or unreadable.
	 */
	public static String readFirstLine(String filePath) {

		BufferedReader reader = null;

		try {

			File file = new File(filePath);

			if (!file.exists()) {
				return "";
			}

			reader = new BufferedReader(new FileReader(filePath));
			String line = reader.readLine();

			if (line != null) {
				return line;
			}

			return "";

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}

}
