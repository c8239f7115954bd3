/*
 * Prefetches the grade-three home album while the splash screen shows. A 200 response is parsed to
 * read its expiry, which goes to shared preferences. The raw JSON is then cached to file under the
 * grade-three index key. Other codes show the server message as a toast, and nothing on the splash
 * screen is updated.
 */
package app.detail.callback;

import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.activity.SplashActivity;
import com.priterel.edu.three.model.HomeAlbumModel;

public class SplashHomeAlbumCallback implements HttpManager.HttpCallback {
  public final SplashActivity splashActivity;

  public SplashHomeAlbumCallback(SplashActivity splashActivity) {
    this.splashActivity = splashActivity;
  }

  @Override public void onResponse(HttpResult result) {
    if (result.getCode() == 200) {
      HomeAlbumModel threeModel =
          SplashActivity.getGson(splashActivity).fromJson(result.getData().toString(), HomeAlbumModel.class);
      // A null parse result skips both the expiry and the cache write, so no file is saved for it.
      if (threeModel != null) {
        SharedPrefs.putValue("threeexpire", threeModel.expire);
        // 保存三年级的缓存
        FileCache.saveCache(splashActivity, result.getData().toString(),
            "http://api.eduapp.example/index/gradethree");
      }
    } else {
      Toast.makeText(splashActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
    }
  }
}
