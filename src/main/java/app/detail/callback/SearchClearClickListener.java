/*
 * Clear key for SearchActivity: empties the key buffer, restores the prompt text, hides the
 * no-result layout, resets the page to 0 and empties the result list, notifying the adapter so the
 * list redraws empty.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.SearchActivity;

public class SearchClearClickListener implements View.OnClickListener {
	public final SearchActivity activity;

	public SearchClearClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SearchActivity.getSearchKey(activity).delete(0, SearchActivity.getSearchKey(activity).length());
		SearchActivity.getSearchText(activity).setText("输入拼音首字母搜索");
		SearchActivity.getNoneLayout(activity).setVisibility(View.GONE);
		SearchActivity.setCurrentPage(activity, 0);
		SearchActivity.getDatalist(activity).clear();
		SearchActivity.getResultAdapter(activity).notifyDataSetChanged();
	}
}
