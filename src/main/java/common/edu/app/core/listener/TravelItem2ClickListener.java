package common.edu.app.core.listener;

import android.view.View;

import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

// Opens the second item of the six-tile row at the given position.
public class TravelItem2ClickListener implements View.OnClickListener {
    public final int position;
    public final GradeFourFragment.RecommendAdapter adapter;

    public TravelItem2ClickListener(GradeFourFragment.RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is read again on each click, so this opens what sits at position then.
        HomeAlbumModel.MRecome.RecomeItemData item = GradeFourFragment.getRecommendItems(adapter.fragment).get(position).item.get(1);
        adapter.fragment.openAlbumItem(item.v_id, item.v_intent_type, item.v_intent_value, item.v_name, item.v_pos, item.v_type);
    }
}
