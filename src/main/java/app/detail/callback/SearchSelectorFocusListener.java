/*
 * Swaps the selector drawable of SearchActivity's grid view as focus changes, using
 * keyboard_selector_focus while the view has focus and keyboard_selector once it loses it.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.SearchActivity;

public class SearchSelectorFocusListener implements View.OnFocusChangeListener {
	public final SearchActivity activity;

	public SearchSelectorFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			SearchActivity.getGridView(activity).setSelector(R.drawable.keyboard_selector_focus);
		} else {
			SearchActivity.getGridView(activity).setSelector(R.drawable.keyboard_selector);
		}
	}
}
