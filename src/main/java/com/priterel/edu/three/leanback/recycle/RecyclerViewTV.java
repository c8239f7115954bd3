/*
 * Reports focus moves through requestChildFocus, which runs whenever a row or a view inside it
 * gains focus. setSelectedPosition only scrolls the row into view and does not move focus.
 */
package com.priterel.edu.three.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** A RecyclerView for the remote: it tells a listener which row took the focus. */
public class RecyclerViewTV extends RecyclerView {

    public interface OnChildViewHolderSelectedListener {
        void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Holds at most one listener: setting another replaces it, and null turns reporting off.
     */
    private OnChildViewHolderSelectedListener selectedListener;

    public RecyclerViewTV(Context context) {
        super(context);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (selectedListener != null) {
            // child is the direct row holding the focused view, so its holder and adapter position
            // are reported. The position can be RecyclerView.NO_POSITION while the row is not
            // bound.
            selectedListener.onChildViewHolderSelected(this, getChildViewHolder(child), getChildAdapterPosition(child));
        }
    }

    public void setSelectedPosition(int position) {
        scrollToPosition(position);
    }
}
