/*
 * Tracks which drama row holds focus for one RecyclerView row. When the row gains focus, the
 * listener records its itemLayout as the activity's focused view and gives it the select
 * background. On loss it clears that record to null and restores the grey background. The holder
 * must be a DramaViewHolder, or the casts throw ClassCastException.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.ChoiceDramasActivity;

public class ChoiceDramasFocusListener implements View.OnFocusChangeListener {
  public final ChoiceDramasActivity.DramaAdapter adapter;
  public final RecyclerView.ViewHolder holder;

  public ChoiceDramasFocusListener(ChoiceDramasActivity.DramaAdapter adapter, RecyclerView.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      ChoiceDramasActivity.setFocusedView(adapter.choiceDramasActivity,
          ((ChoiceDramasActivity.DramaAdapter.DramaViewHolder) holder).itemLayout);
      ((ChoiceDramasActivity.DramaAdapter.DramaViewHolder) holder).itemLayout.setBackgroundDrawable(
          adapter.choiceDramasActivity.getResources().getDrawable(R.drawable.select));
    } else {
      ChoiceDramasActivity.setFocusedView(adapter.choiceDramasActivity, null);
      ((ChoiceDramasActivity.DramaAdapter.DramaViewHolder) holder).itemLayout.setBackgroundDrawable(
          adapter.choiceDramasActivity.getResources().getDrawable(R.drawable.tr_bg_grey));
    }
  }
}
