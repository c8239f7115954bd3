/*
 * Performs one wh fetch on the manager's worker thread. It uses the same guards as the bj http
 * loader: disabled, already loading, or five attempts made.
 */
package app.midedex;

import android.util.Log;

import api.manager.ApiManager;
import app.net.util.StaticIpUrls;

public class WhAwsLoader implements Runnable {
    public final AwsIpManager manager;

    public WhAwsLoader(AwsIpManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (AwsIpManager.getDisabled(this.manager).get()) {
            return;
        }
        if (AwsIpManager.getWhLoading(this.manager).get()) {
            return;
        }
        int count = AwsIpManager.getWhCount(this.manager).get();
        if (count >= 5) {
            return;
        }
        Log.d("AwsIpManager", "load wh aws count:" + count);
        // Flag and count are set before the network call, so the next queued wh loader returns
        // early unless stopLoading has cleared the flag.
        AwsIpManager.getWhLoading(this.manager).set(true);
        AwsIpManager.getWhCount(this.manager).set(count + 1);
        LoadResultCallback callback = new LoadResultCallback(false);
        String url = StaticIpUrls.buildDataPostStaticIpUrl(ApiManager.getInstance().getMac());
        Log.d("AwsIpManager", "getWhAwsIp, url:" + url);
        AwsIpManager.loadAwsIp(this.manager, url, callback);
        // Holds the single worker for half a second before the next queued loader runs.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
