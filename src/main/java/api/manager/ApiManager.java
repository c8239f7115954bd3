/*
 * Fetches a response string for a URL in up to three stages: direct GET or POST attempts, then
 * backup hosts picked by the host's ApiSwitch group, then a proxy path that waits on a lock for a
 * result ProxyManager stores. loadJson runs the stages in that order and routes the later two
 * through the shared instance. MideDexProvider.currentIndex counts backup successes, capped at 6.
 * Once it passes 5, isRequestAllowed skips the direct stage for hosts with backup enabled. The
 * cancelled and stopped flags cut off stages. The class also runs tasks on a fixed pool and hands
 * file downloads to fileCache.
 */
package api.manager;

import android.text.TextUtils;
import android.util.Log;

import api.manager.download.DownloadRequest;
import app.midedex.MideDexProvider;
import app.midedex.ApiSwitch;
import udp.proxy.ProxyConfig;
import udp.proxy.ProxyManager;
import app.net.util.HttpClientUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApiManager {
    /**
     * These public values are only read here; the getters return whatever a caller stored, or
     * null.
     */
    public String mAppVersion;
    public String mMac;
    public String appPackage;
    /**
     * While this is null, downloadFile returns null for every URL.
     */
    public c.a.b.c.b.b.a_2 fileCache;
    public static ApiManager instance;
    /**
     * When set, loadJson skips the direct attempts and the proxy stage. The backup stage still
     * runs unless stopped is also set.
     */
    public boolean cancelled = false;
    /**
     * When set, loadJson skips the direct attempts and the backup stage. The proxy stage still
     * runs unless cancelled is set.
     */
    public boolean stopped = false;

    // Creates an ExecutorService
    public  ExecutorService executor = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(), new ApiThreadFactory(this));

    /**
     * The first call creates the shared instance and later calls return that same object.
     */
    public static ApiManager getInstance() {
        if (null == instance) {
            instance = new ApiManager();
        }
        return instance;
    }


    // 第三道防护--通过备用路径 代理获取json数据
    public final String loadJsonViaProxy(final String url, String params) {
        String jsonStr = null;
        // Switch lookups are keyed by the URL's host, so every URL on one host shares the same
        // proxy and backup settings.
        final String urlKey = MideDexProvider.getHost(url);
        if (ApiSwitch.getInstance().isProxyEnabled(urlKey)) {
            // A result already stored for this URL is returned without sending a new request.
            jsonStr = ProxyManager.getInstance().getResult(url);
            if (!TextUtils.isEmpty(jsonStr)) {
                return jsonStr;
            }
            if (ProxyConfig.isConnected()) {
                // Waits up to 5000 ms on a lock registered with ProxyManager under this url.
                // Afterwards the stored result is read, and it may still be null. The lock is
                // registered and held before the request goes, so an early answer's notify waits
                // for the wait.
                Object lock = new Object();
                synchronized (lock) {
                    ProxyManager.getInstance().putLock(url, lock);
                    ProxyManager.getInstance().sendUrlRequest(url, params);
                    Log.d("ApiManager", "PorxyClient.getInstance().request start");
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Log.d("ApiManager", "PorxyClient.getInstance().request end");
                // If the wait timed out without an answer, this read can still be null.
                jsonStr = ProxyManager.getInstance().getResult(url);
            } else {
                // When not connected, this call only starts a connection and returns the empty or
                // null value read above. A later call can then use the proxy.
                ProxyManager.getInstance().connectProxyServer();
            }
        }

        return jsonStr;
    }

    // 第二道防护--通过备用路径获取json数据
    public final String loadBucketJson(final String url, String params) {
        String jsonStr = null;
        boolean getSuccess = false;
        final String urlKey = MideDexProvider.getHost(url);
        // With backup off for this host, the stage contributes nothing and loadJson moves on.
        if (!ApiSwitch.getInstance().isBackupEnabled(urlKey)) {
            return null;
        }

        // Math.random() is in [0, 1), so about half of the calls pick HTTPS. For example, 0.73
        // gives 73, which is above 50, so isHttps is true.
        double randomIndex = Math.random() * 100;
        final boolean isHttps = randomIndex > 50 ? true : false;
        String[] hosts = new String[0];
        int tag = -1;
        // The first matching group wins, and 4 is checked before 3 and 14 before 13. With no
        // match, hosts stays empty and tag is -1, so the loop below never runs and null is
        // returned.
        if (ApiSwitch.getInstance().isBackupGroup0(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(0);
            tag = 0;
        } else if (ApiSwitch.getInstance().isBackupGroup1(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(1);
            tag = 1;
        } else if (ApiSwitch.getInstance().isBackupGroup2(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(2);
            tag = 2;
        } else if (ApiSwitch.getInstance().isBackupGroup4(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(4);
            tag = 4;
        } else if (ApiSwitch.getInstance().isBackupGroup3(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(3);
            tag = 3;
        } else if (ApiSwitch.getInstance().isBackupGroup5(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(5);
            tag = 5;
        } else if (ApiSwitch.getInstance().isBackupGroup6(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(6);
            tag = 6;
        } else if (ApiSwitch.getInstance().isBackupGroup11(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(11);
            tag = 11;
        } else if (ApiSwitch.getInstance().isBackupGroup12(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(12);
            tag = 12;
        } else if (ApiSwitch.getInstance().isBackupGroup14(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(14);
            tag = 14;
        } else if (ApiSwitch.getInstance().isBackupGroup13(urlKey)) {
            hosts = MideDexProvider.getBackupHosts(13);
            tag = 13;
        }
        Log.d("ApiManager", "tag:" + tag);
        List<String> urlHost = null;
        for (int i = 0; i < hosts.length; i++) {
            // Index 0 of the built list is the host passed with the request; index 1 is what gets
            // saved on success.
            urlHost = MideDexProvider.buildBackupUrls(hosts, i, isHttps, url, tag);
            if (null != urlHost) {
                try {
                    if (null == params) {
                        jsonStr = HttpClientUtil.getWithHost(url, urlHost.get(0), 1000, 5000);
                    } else {
                        jsonStr = HttpClientUtil.postWithHost(url, urlHost.get(0), 1000, 5000, params);
                    }
                    if (!TextUtils.isEmpty(jsonStr)) {
                        getSuccess = true;
                        // A success saves the working entry for this tag, and each failure saves
                        // null under the same tag.
                        ApiSwitch.getInstance().saveMideDex(urlHost.get(1), tag);
                        // The counter stops at 6: at 5 it becomes 6, and above that it no longer
                        // grows. Past 5, isRequestAllowed blocks direct attempts for
                        // backup-enabled hosts.
                        if (MideDexProvider.currentIndex <= 5) {
                            MideDexProvider.currentIndex++;
                        }
                        break;
                    } else {
                        Log.e("ApiManager", "load josn INVALID_JSON");
                        ApiSwitch.getInstance().saveMideDex(null, tag);
                    }
                } catch (Exception e) {
                    Log.e("ApiManager", "load josn error", e);
                    ApiSwitch.getInstance().saveMideDex(null, tag);
                }
            }

            if (getSuccess)
                break;
        }

        return jsonStr;
    }

    /***
     * 加载json数据
     * @param url  请求地址
     * @param paramsJson  请求json参数
     */
    public String loadJson(final String url, String paramsJson) {
        String jsonStr = null;
        boolean loadSuccess = false;
        // At most two direct attempts are made. The second GET uses a 2000 ms connect value
        // instead of 3000, while POST calls take postDefault's settings.
        for (int i = 0; i < 2; i++) {
            if (cancelled) {
                break;
            }
            if (stopped) {
                break;
            }
            // When the counter is past 5 and backup is on for the host, this breaks out before any
            // direct request, so the call goes straight to the backup stage.
            if (!getInstance().isRequestAllowed(url))
                break;
            int connectTimeoutMs = 3000;
            if (i == 1) {
                connectTimeoutMs = 2000;
            }
            try {
                if (null == paramsJson) {
                    jsonStr = HttpClientUtil.get(url, connectTimeoutMs, 5000);
                } else {
                    jsonStr = HttpClientUtil.postDefault(url, paramsJson);
                }
                if (!TextUtils.isEmpty(jsonStr)) {
                    loadSuccess = true;
                } else {
                    Log.e("ApiManager", "load josn INVALID_JSON");
                }
            } catch (Exception e) {
                Log.e("ApiManager", "load josn error", e);
            }

            if (loadSuccess) {
                break;
            }
        }

        // An empty string counts as failure, the same as null, so it also moves on to the backup
        // stage.
        if (!loadSuccess) {
            if (!stopped) {
                jsonStr = getInstance().loadBucketJson(url, paramsJson);
                if (!TextUtils.isEmpty(jsonStr)) {
                    loadSuccess = true;
                }
            }
        }


        if (!loadSuccess) {
            if (!cancelled) {
                // The result here can still be null or empty, and the caller receives it as is.
                jsonStr = getInstance().loadJsonViaProxy(url, paramsJson);
            }
        }
        return jsonStr;
    }

    public c.a.b.c.b.b.a_2 getFileCache() {
        return fileCache;
    }

    /**
     * The pool has five threads and an unbounded queue, so once five tasks are running, further
     * runnables wait in the queue.
     */
    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }

    public boolean isCancelled() {
        return cancelled;
    }


    public String getAppVersion() {
        return mAppVersion;
    }

    public String getMac() {
        return mMac;
    }

    public String getPackageName() {
        return appPackage;
    }

    public boolean isStopped() {
        return stopped;
    }

    public File downloadFile(String url) {
        File data = null;
        // An empty or null URL, or a missing cache, yields null without building a request.
        if (!TextUtils.isEmpty(url)) {
            if (null != fileCache) {
                data = fileCache.a(new DownloadRequest(new c.a.b.h.b_2(url), c.a.b.h.a_2.obtain()));
            }
        }
        return data;
    }

    public final boolean isRequestAllowed(String url) {
        // Only hosts with backup enabled are blocked, and only after more than five backup
        // successes. Every other URL is always allowed.
        if (MideDexProvider.currentIndex > 5) {
            String host = MideDexProvider.getHost(url);
            if (ApiSwitch.getInstance().isBackupEnabled(host)) {
                return false;
            }
        }

        return true;
    }
}
