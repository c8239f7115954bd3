/*
 * Static readers with no state; most wrap Build fields, system services or DeviceIdGenerator, and
 * every call reads afresh. Several ignore their Context argument. Failures in the IMEI and IP
 * lookups give an empty string instead of an exception.
 */
package app.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import device.id.DeviceIdGenerator;

/** Network state, the build's tags and the device details the search screen shows. */
public class NetworkUtil {
    /** "ACCESS_TYPE_ERROR" when no network is connected, else the connected network's type. */
    public static String getAccessType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "ACCESS_TYPE_ERROR";
        }
        // Only Wi-Fi and Ethernet are told apart; every other connected type, such as Bluetooth or
        // VPN, counts as mobile.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "ACCESS_TYPE_WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ACCESS_TYPE_ETHERNET";
            default:
                return "ACCESS_TYPE_MOBILE";
        }
    }

    /** The grade this edition serves. */
    public static String getGradeValue() {
        // Fixed in code; getVersionTag builds on it and gives "grade3".
        return "3";
    }

    /** The store channel of this build. */
    public static String getChannel() {
        return "dangbei";
    }

    /** The screen width in dp. */
    public static long getScreenWidthDp(Context context) {
        // Read from the current configuration, so the value changes with orientation.
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static String getVersionTag() {
        return "grade" + getGradeValue();
    }

    public static class ScreenInfo {
        /**
         * Read once at construction, in pixels; a later rotation does not update it.
         */
        public int screenHeight;

        public ScreenInfo(Context context) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceType() {
        return Build.DEVICE;
    }

    public static String getDeviceName() {
        return DeviceIdGenerator.getDeviceName();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static String getCpuType() {
        // The first ABI listed is the device's preferred one; an empty list gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getMacAddress(Context context) {
        return DeviceIdGenerator.getMac(context);
    }

    public static String getSerialNumber(Context context) {
        // The context is not used; the serial comes from DeviceIdGenerator alone.
        return DeviceIdGenerator.getSerial();
    }

    public static String getIMEI(Context context) {
        try {
            // A missing telephony service (NullPointerException) or a refused permission
            // (SecurityException) gives an empty string; getDeviceId itself may still return null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address found, in interface order. IPv6
                    // addresses are skipped, and if none is found the result is empty.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels of the current display, for example "1920x1080".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getDeviceCategory(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Gives TV only in television UI mode; any other mode, or a missing service, gives the
        // fixed non-TV label.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? "TV" : "其他";
    }

    public static String getMemoryInfo(Context context) {
        // Dividing bytes by 1048576 gives whole mebibytes, rounded down; for example, 2147483648
        // bytes gives "2048MB".
        return memory(context).totalMem / 1048576 + "MB";
    }

    public static String getAvailableMemory(Context context) {
        return memory(context).availMem / 1048576 + "MB";
    }

    /**
     * Each call makes a new query, so getMemoryInfo and getAvailableMemory may read different
     * moments.
     */
    private static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getDiskSpace(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free space comes before total, both in whole MB of the data partition, for example
        // "512MB/8192MB".
        return stat.getAvailableBytes() / 1048576 + "MB/" + stat.getTotalBytes() / 1048576 + "MB";
    }

    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives an empty string when there is no telephony service.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getUserAgent(Context context) {
        // The VM's default agent property, which may be null; the context is not used.
        return System.getProperty("http.agent");
    }
}
