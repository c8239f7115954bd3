package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.SearchActivity;

/**
 * Restyles the previous-page layout and the clear icon on focus change, each with its own drawable
 * per state.
 */
public class SearchTextFocusListener implements View.OnFocusChangeListener {
	public final SearchActivity activity;

	public SearchTextFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			SearchActivity.getClearLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099955));
			SearchActivity.getClearIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099768));
		} else {
			SearchActivity.getClearLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099954));
			SearchActivity.getClearIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099769));
		}
	}
}
