/*
 * Handles the topic video response. On code 200 it logs the raw data and parses a HomeMVModel. It
 * stores the video list and topic image URL, saves the expiry under topicmvexpire, caches the raw
 * data and refreshes the adapter. Unless the conf_load_ad setting is "1", it posts message 1000 so
 * TopicMVHandler starts the first video. A 404 shows the server message and closes the screen;
 * when the launch flag is "1" it also opens the tab main screen with fromdeeplink set.
 */
package app.detail.callback;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.priterel.edu.three.activity.TabMainActivity;
import com.priterel.edu.three.activity.TopicMVActivity;
import com.priterel.edu.three.model.HomeMVModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

public class TopicMVRequestCallback implements HttpManager.HttpCallback {
    private final TopicMVActivity activity;

    public TopicMVRequestCallback(TopicMVActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            Log.i(activity.getLogTag(activity), ""+activity.getLogTag(activity)+"  getDatas--->"+result.getData().toString());
                HomeMVModel model = activity.getGson(activity).fromJson(result.getData().toString(), HomeMVModel.class);
                // A null model leaves the screen as it is, with no refresh and no playback.
                if(null != model) {
                    activity.setVideoList(activity, model.data.datalist);
                    activity.setTopicImageUrl(activity, model.data.t_img);
                    // The cache key is the topic URL that loadCachedData reads.
                    SharedPrefs.putValue("topicmvexpire", model.expire);
                    FileCache.saveCache(activity, result.getData().toString(),  "http://api.topic-video.example/topic/"+activity.getTopicId(activity));
                    activity.getAdapter(activity).notifyDataSetChanged();
                    // The setting defaults to "0" when absent, so message 1000 is sent. With "1",
                    // playback is not started here.
                    String loadad =  (String)SharedPrefs.getValue("conf_load_ad", "0");
                    if(!loadad.equals("1"))
                    {
                        activity.getHandler(activity).sendEmptyMessage(1000);
                    }
                }
        }else if(result.getCode() == 404){
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            // With a null launch flag the toast is shown, but the activity stays open.
            if(activity.getLaunchFlag(activity) != null ){
                if(activity.getLaunchFlag(activity).equals("1")){
                    // The flag is reset to "0" before finishing. The main screen is started after
                    // finish is called.
                    activity.setLaunchFlag(activity, "0");
                    activity.finish();
                    activity.startActivity(new Intent(activity, TabMainActivity.class).putExtra("fromdeeplink", 1));
                }else{
                    activity.finish();
                }
            }
        }
    }
}
