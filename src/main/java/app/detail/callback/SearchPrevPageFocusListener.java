package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.SearchActivity;

/**
 * Restyles the previous-page layout and the clear icon on focus change, each with its own drawable
 * per state.
 */
public class SearchPrevPageFocusListener implements View.OnFocusChangeListener {
	public final SearchActivity activity;

	public SearchPrevPageFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			SearchActivity.getPrevPageLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_btn_bg_focus));
			SearchActivity.getClearIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_clear_icon_focus));
		} else {
			SearchActivity.getPrevPageLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_btn_bg));
			SearchActivity.getClearIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_clear_icon));
		}
	}
}
