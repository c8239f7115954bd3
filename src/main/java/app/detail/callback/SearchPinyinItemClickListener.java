/*
 * Appends the tapped pinyin key to SearchActivity's search buffer, shows the buffer and searches
 * again from page 1 with the longer string.
 */
package app.detail.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priterel.edu.three.activity.SearchActivity;

public class SearchPinyinItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	public final SearchActivity activity;

	public SearchPinyinItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cap is checked before appending: a tap while the buffer holds 15 or more characters
		// only shows the over-limit toast and leaves the buffer and results unchanged.
		if (SearchActivity.getSearchKey(activity).length() < 15) {
			SearchActivity.getSearchKey(activity).append(SearchActivity.getKeys(activity)[position]);
			SearchActivity.getSearchText(activity).setText(SearchActivity.getSearchKey(activity).toString());
			SearchActivity.setCurrentPage(activity, 0);
			activity.search(SearchActivity.getSearchKey(activity).toString(), 1, false);
		} else {
			Toast.makeText(activity, "您输入的字数超限，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
}
