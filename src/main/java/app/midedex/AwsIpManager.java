/*
 * Holds the shared state for fetching a response from three URL variants (bj http, bj https and
 * wh) and runs each fetch on one background thread. Each start method submits a loader to the
 * executor. The loader checks the disabled flag, its own loading flag and its attempt count, then
 * calls resolveAwsIp. resolveAwsIp fetches the URL directly, retries once through a backup host
 * when that gives nothing, and reports to the callback. disable makes every later loader return
 * early; stopLoading clears the three loading flags.
 */
package app.midedex;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.util.HttpClientUtil;

public class AwsIpManager {
    public static AwsIpManager instance = null;
    public AtomicBoolean disabled = new AtomicBoolean(false);
    public AtomicBoolean bjHttpLoading = new AtomicBoolean(false);
    public AtomicInteger bjHttpCount = new AtomicInteger(0);
    public AtomicBoolean bjHttpsLoading = new AtomicBoolean(false);
    public AtomicInteger bjHttpsCount = new AtomicInteger(0);
    public AtomicBoolean whLoading = new AtomicBoolean(false);
    public AtomicInteger whCount = new AtomicInteger(0);
    /**
     * One worker thread and a queue of one: while a load runs and another waits, DiscardPolicy
     * silently drops any further loader, so a start call never blocks or throws.
     */
    public ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1), new AwsIpThreadFactory(this), new ThreadPoolExecutor.DiscardPolicy());

    public static AtomicBoolean getDisabled(AwsIpManager manager) {
        return manager.disabled;
    }

    public static AtomicBoolean getBjHttpLoading(AwsIpManager manager) {
        return manager.bjHttpLoading;
    }

    public static AtomicInteger getBjHttpCount(AwsIpManager manager) {
        return manager.bjHttpCount;
    }

    public static AtomicBoolean getWhLoading(AwsIpManager manager) {
        return manager.whLoading;
    }

    public static AtomicInteger getWhCount(AwsIpManager manager) {
        return manager.whCount;
    }

    public static AtomicBoolean getBjHttpsLoading(AwsIpManager manager) {
        return manager.bjHttpsLoading;
    }

    public static AtomicInteger getBjHttpsCount(AwsIpManager manager) {
        return manager.bjHttpsCount;
    }

    /**
     * Creates the manager on the first call and returns that same instance afterwards.
     */
    public static AwsIpManager getInstance() {
        if (instance == null) {
            instance = new AwsIpManager();
        }
        return instance;
    }

    public void startBjHttpLoad() {
        this.executor.execute(new BjHttpAwsLoader(this));
    }

    public void startBjHttpsLoad() {
        this.executor.execute(new BjHttpsAwsLoader(this));
    }

    public int countBjHttp() {
        return this.bjHttpCount.get();
    }

    public int countBjHttps() {
        return this.bjHttpsCount.get();
    }

    public void startWhLoad() {
        this.executor.execute(new WhAwsLoader(this));
    }

    public int countWh() {
        return this.whCount.get();
    }

    public void disable() {
        this.disabled.set(true);
    }

    /**
     * Loaders set these flags, and while a flag stays set, later loaders of that kind return
     * early. Counts are not reset here, so the attempt limits still hold.
     */
    public void stopLoading() {
        this.bjHttpLoading.set(false);
        this.bjHttpsLoading.set(false);
        this.whLoading.set(false);
    }

    public static void loadAwsIp(AwsIpManager manager, String url, LoadResultCallback callback) {
        manager.resolveAwsIp(url, callback);
    }

    // Tries the URL directly first and falls back to a backup host when that yields nothing.
    public final void resolveAwsIp(String url, LoadResultCallback callback) {
        boolean success = true;
        String response = null;
        boolean loaded;
        try {
            response = HttpClientUtil.getDefault(url);
            loaded = !TextUtils.isEmpty(response);
        } catch (Exception e) {
            loaded = false;
        }
        if (!loaded) {
            try {
                // A null list makes the method return without calling the callback. Only the first
                // entry is passed on, and an empty list throws and is caught below as a failure.
                List<String> backupUrlsForHost = MideDexProvider.buildBackupUrlsForHost(MideDexProvider.getBackupHosts(15), url, 15);
                if (backupUrlsForHost == null) {
                    return;
                }
                response = HttpClientUtil.getWithHost(url, backupUrlsForHost.get(0), 10000, 5000);
            } catch (Exception e) {
                success = false;
            }
        } else {
            success = loaded;
        }
        // Example: the direct fetch returns "", so the backup is tried. A body starting with "<"
        // gets the network error message, and any other non-empty body goes to onResult with the
        // original url.
        if (success) {
            if (TextUtils.isEmpty(response)) {
                if (callback != null) {
                    callback.onError("");
                }
            } else if (response.startsWith("<")) {
                // An HTML page instead of the expected payload
                if (callback != null) {
                    callback.onError("当前网络异常，请重启路由器后再试");
                }
            } else if (callback != null) {
                callback.onResult(url, response);
            }
        } else if (callback != null) {
            callback.onError("");
        }
    }
}
