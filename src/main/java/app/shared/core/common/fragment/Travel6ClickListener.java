/*
 * A click handler tied to one adapter position: it takes entry index 5 of that row's item list and
 * passes the entry's id, intent type, intent value, name, pos and type to the fragment's openItem.
 */
package app.shared.core.common.fragment;

import android.view.View;

import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

// Opens the sixth item of the six-tile row at the given position.
public class Travel6ClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is made; if rows shift later, the click still reads this index.
     */
    public final int position;
    public final GradeFiveFragment.RecommendAdapter adapter;

    public Travel6ClickListener(GradeFiveFragment.RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is read again on each click, so this opens what sits at position then.
        HomeAlbumModel.MRecome.RecomeItemData item = adapter.fragment.itemList.get(position).item.get(5);
        adapter.fragment.openItem(item.v_id, item.v_intent_type, item.v_intent_value, item.v_name, item.v_pos, item.v_type);
    }
}
