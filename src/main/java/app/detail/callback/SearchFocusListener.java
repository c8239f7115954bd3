/*
 * Styles one search result row as focus moves. On gain, the row's itemLayout gets the focus
 * rectangle and its title is set selected. On loss, the selector rectangle returns and the title
 * is deselected. Selecting a TextView is what lets a marquee-ellipsized title scroll, if the
 * layout sets one. The holder must be a ResultViewHolder.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.SearchActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {

  public final SearchActivity.ResultAdapter adapter;
  public final RecyclerView.ViewHolder holder;

  public SearchFocusListener(SearchActivity.ResultAdapter adapter, RecyclerView.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      ((SearchActivity.ResultAdapter.ResultViewHolder) holder).itemLayout.setBackgroundDrawable(
          adapter.searchActivity.getResources().getDrawable(R.drawable.focus_grey_rect));
      ((SearchActivity.ResultAdapter.ResultViewHolder) holder).tv_title.setSelected(true);
    } else {
      ((SearchActivity.ResultAdapter.ResultViewHolder) holder).itemLayout.setBackgroundDrawable(
          adapter.searchActivity.getResources().getDrawable(R.drawable.selector_grey_rect));
      ((SearchActivity.ResultAdapter.ResultViewHolder) holder).tv_title.setSelected(false);
    }
  }
}
