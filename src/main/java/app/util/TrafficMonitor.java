/*
 * Turns the app's received-byte counter into a KB/s text by comparing it with the reading from the
 * previous call. The first call gives 0.
 */
package app.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

/** The app's download speed since the last reading. */
public class TrafficMonitor {
    private long lastBytes = -1;
    private long lastTime;

    public String getSpeedText(Context context) {
        long bytes = Math.max(0, TrafficStats.getUidRxBytes(context.getApplicationInfo().uid));
        long now = SystemClock.elapsedRealtime();
        // Bytes per millisecond times 1000: 512000 new bytes over 500 ms give 1024000 B/s, shown
        // as 1000 KB/s.
        long speed = lastBytes < 0 || now == lastTime ? 0 : (bytes - lastBytes) * 1000 / (now - lastTime);
        lastBytes = bytes;
        lastTime = now;
        return "正在缓冲 " + speed / 1024 + "KB/s";
    }
}
