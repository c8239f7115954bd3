/*
 * Performs the single https fetch allowed per manager, on the worker thread, unless the manager is
 * disabled or an https load is already flagged.
 */
package app.midedex;

import android.util.Log;

import api.manager.ApiManager;
import app.net.util.StaticIpUrls;

public class BjHttpsAwsLoader implements Runnable {
    public final AwsIpManager manager;

    public BjHttpsAwsLoader(AwsIpManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (AwsIpManager.getDisabled(this.manager).get()) {
            return;
        }
        if (AwsIpManager.getBjHttpsLoading(this.manager).get()) {
            return;
        }
        int count = AwsIpManager.getBjHttpsCount(this.manager).get();
        // The cap here is one, unlike the five of the other loaders: after the first run the count
        // is 1, and every later run returns at this check.
        if (count >= 1) {
            return;
        }
        Log.d("AwsIpManager", "load bj https aws count:" + count);
        AwsIpManager.getBjHttpsLoading(this.manager).set(true);
        AwsIpManager.getBjHttpsCount(this.manager).set(count + 1);
        LoadResultCallback callback = new LoadResultCallback(false);
        // Uses the secure variant of the static IP URL built from the device MAC.
        String url = StaticIpUrls.buildSecureStaticIpUrl(ApiManager.getInstance().getMac());
        Log.d("AwsIpManager", "getAwsIpByHttps, url:" + url);
        AwsIpManager.loadAwsIp(this.manager, url, callback);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
