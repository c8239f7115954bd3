/*
 * Handles messages for the topic screen. Only code 1000 is acted on, and other codes are ignored.
 * The cover image loads through Glide only when the activity's image URL is non-null and passes
 * URLUtil.isValidUrl. The adapter is refreshed in either case.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicHorizontalActivity;

public class TopicImageHandler extends Handler {
  public final TopicHorizontalActivity topicHorizontalActivity;

  public TopicImageHandler(TopicHorizontalActivity topicHorizontalActivity) {
    this.topicHorizontalActivity = topicHorizontalActivity;
  }

  @Override public void handleMessage(Message msg) {
    // message 1000: load the cover image and refresh the list
    if (msg.what == 1000) {
      if (TopicHorizontalActivity.getImageUrl(topicHorizontalActivity) != null
          && URLUtil.isValidUrl(TopicHorizontalActivity.getImageUrl(topicHorizontalActivity))) {
        DrawableTypeRequest<String> request =
            Glide.with(topicHorizontalActivity).load(TopicHorizontalActivity.getImageUrl(topicHorizontalActivity));
        // The memory cache is skipped and only the source data is kept on disk; a failed load
        // shows the default landscape background in coverView.
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.error(R.drawable.default_bg_land);
        request.into(topicHorizontalActivity.coverView);
      }
      TopicHorizontalActivity.getAdapter(topicHorizontalActivity).notifyDataSetChanged();
    }
  }
}
