package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.SearchActivity;

/**
 * Restyles the next-page layout on focus change; the delete icon gets the same drawable in both
 * states.
 */
public class SearchButtonFocusListener implements View.OnFocusChangeListener {
	public final SearchActivity activity;

	public SearchButtonFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFocusChange(View view, boolean hasFocus){
		if (hasFocus) {
			SearchActivity.getDeleteLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099955));
			SearchActivity.getDeleteIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099745));
		} else {
			SearchActivity.getDeleteLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099954));
			SearchActivity.getDeleteIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(2131099745));
		}
	}
}
