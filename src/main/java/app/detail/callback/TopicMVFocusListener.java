/*
 * Changes the player frame's background with focus: the page background color while focused, and
 * the card background drawable once focus leaves.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicMVActivity;

public class TopicMVFocusListener implements View.OnFocusChangeListener{
    private final TopicMVActivity activity;

    public TopicMVFocusListener(TopicMVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            activity.getPlayerFrame(activity).setBackgroundColor(activity.getResources().getColor(R.color.page_bg));
        }else {
            activity.getPlayerFrame(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.color.card_bg));
        }
    }
}
