/*
 * Marks a topic video card as focused. On focus it records the card's container as the activity's
 * focused view, turns it red, selects the title and starts the focus animation. On blur it clears
 * the focused view and undoes each visual change. The holder must be a VideoViewHolder, as both
 * branches cast it to that type.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicHorizontalActivity;

public class TopicHorizontalFocusListener implements View.OnFocusChangeListener {
    private final TopicHorizontalActivity.VideoAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public TopicHorizontalFocusListener(TopicHorizontalActivity.VideoAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // The focused view is recorded before the visual changes; the end state is the same
            // whichever order is used.
            TopicHorizontalActivity.setFocusedView(adapter.activity, (((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).container));
            ((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).container.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.color.red));
            ((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).tv_title.setSelected(true);
            ((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).container.startAnimation(TopicHorizontalActivity.getFocusAnimation(adapter.activity));
        }else {
            // Clearing to null on blur leaves no focused view until another card gains focus.
            TopicHorizontalActivity.setFocusedView(adapter.activity, null);
            ((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).container.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.color.card_bg));
            ((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).tv_title.setSelected(false);
            ((TopicHorizontalActivity.VideoAdapter.VideoViewHolder) holder).container.clearAnimation();
        }
    }
}
