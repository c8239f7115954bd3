/*
 * Keeps the search screen's clear button in step with focus by swapping both its layout background
 * and its icon between focused and normal drawables.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.SearchActivity;

/**
 * Restyles the clear layout and the clear icon on focus change, each with its own drawable
 * per state.
 */
public class SearchClearFocusListener implements View.OnFocusChangeListener {
	/**
	 * Held to reach the activity's static getters and its resources.
	 */
	public final SearchActivity activity;

	public SearchClearFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The view argument is ignored; the clear views are fetched from the activity on every
		// change, whichever view carries this listener.
		if (hasFocus) {
			SearchActivity.getClearLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_btn_bg_focus));
			SearchActivity.getClearIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_clear_icon_focus));
		} else {
			SearchActivity.getClearLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_btn_bg));
			SearchActivity.getClearIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_clear_icon));
		}
	}
}
