/*
 * Keeps the search screen's delete button in step with focus by swapping its layout background
 * between focused and normal drawables.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.SearchActivity;

/**
 * Restyles the delete layout on focus change; the delete icon gets the same drawable in both
 * states.
 */
public class SearchDeleteFocusListener implements View.OnFocusChangeListener {
	/**
	 * Held to reach the activity's static getters and its resources.
	 */
	public final SearchActivity activity;

	public SearchDeleteFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFocusChange(View view, boolean hasFocus){
		// The view argument is ignored; both delete views are looked up on the activity on each
		// call, whichever view carries this listener.
		if (hasFocus) {
			SearchActivity.getDeleteLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_btn_bg_focus));
			SearchActivity.getDeleteIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_delete_icon));
		} else {
			SearchActivity.getDeleteLayout(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_btn_bg));
			SearchActivity.getDeleteIcon(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_delete_icon));
		}
	}
}
