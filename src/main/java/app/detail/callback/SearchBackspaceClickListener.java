/*
 * Backspace key for SearchActivity's key buffer: removes the last character, then re-runs the
 * search from page 1 on what remains. When the buffer becomes empty, it instead clears the results
 * and restores the prompt text.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.SearchActivity;

public class SearchBackspaceClickListener implements View.OnClickListener {
	public final SearchActivity activity;

	public SearchBackspaceClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The page is reset even when the buffer is already empty, in which case nothing else
		// changes.
		SearchActivity.setCurrentPage(activity, 0);
		if (SearchActivity.getSearchKey(activity).length() > 0) {
			SearchActivity.getSearchKey(activity).deleteCharAt(SearchActivity.getSearchKey(activity).length() - 1);
			if (SearchActivity.getSearchKey(activity).length() > 0) {
				SearchActivity.getSearchText(activity).setText(SearchActivity.getSearchKey(activity).toString());
				activity.search(SearchActivity.getSearchKey(activity).toString(), 1, false);
			} else {
				SearchActivity.getNoneLayout(activity).setVisibility(View.GONE);
				SearchActivity.getDatalist(activity).clear();
				SearchActivity.getResultAdapter(activity).notifyDataSetChanged();
				SearchActivity.getSearchText(activity).setText("输入拼音首字母搜索");
			}
		}
	}
}
