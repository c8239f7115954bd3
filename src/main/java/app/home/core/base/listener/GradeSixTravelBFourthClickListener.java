/*
 * Handles clicks on the fourth tile of a six-tile row. Each click looks up the row at the stored
 * position in the fragment's albumList, takes that row's item at index 3, and passes the item's
 * id, intent type and value, name, pos and type to the fragment's openItem.
 */
package app.home.core.base.listener;

import android.view.View;

import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

// Opens the fourth item of the six-tile row at the given position.
public class GradeSixTravelBFourthClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so the row at this index must still hold at least four items when
     * clicked, or get throws IndexOutOfBoundsException.
     */
    public final int position;
    public final GradeSixFragment.GradeSixAdapter adapter;

    public GradeSixTravelBFourthClickListener(GradeSixFragment.GradeSixAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is read again on each click, so this opens what sits at position then.
        HomeAlbumModel.MRecome.RecomeItemData item = adapter.fragment.albumList.get(position).item.get(3);
        adapter.fragment.openItem(item.v_id, item.v_intent_type, item.v_intent_value, item.v_name, item.v_pos, item.v_type);
    }
}
