/*
 * A GridView for D-pad focus that draws the selected child last, so it paints over its neighbours,
 * and on KitKat reports non-touch mode while focused. selectedPosition is a plain stored value
 * with a getter and setter, separate from GridView's own selection. The two attribute constructors
 * enable the custom drawing order. The one-argument constructor instead stores the context and
 * leaves the default order.
 */
package com.priterel.edu.three.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TvFocusGridView extends GridView {

    /**
     * The listener interface declares no methods, so this class only stores the listener.
     */
    public OnItemFocusSelectListener focusSelectListener;
    public boolean focusLocked = false;
    public int selectedPosition; //当前选中位置;
    /**
     * This is set only by the one-argument constructor and stays null otherwise.
     */
    public Context context;
    public View lastSelectedView = null;

    public interface OnItemFocusSelectListener {
    }


    @SuppressLint("NewApi")
    public TvFocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Enabling this makes the grid consult getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
        setSmoothScrollbarEnabled(true);
    }

    public TvFocusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        setSmoothScrollbarEnabled(true);
    }

    public TvFocusGridView(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemFocusSelectListener(OnItemFocusSelectListener listener) {
        focusSelectListener = listener;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {

        // Swaps the selected child with the last one while the selection is among the children.
        // Example: 6 children, first visible 10, selected 12. Step 2 draws child 5 and step 5
        // draws child 2.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // With no selection, or with the selection scrolled off screen, the order stays as is.
        // Otherwise the swap keeps every returned index within 0 to childCount-1.
        if (getSelectedItemPosition() != AdapterView.INVALID_POSITION && selected >= 0 && selected < childCount) {
            if (getFirstVisiblePosition() + i == getSelectedItemPosition()) {
                return childCount - 1;
            } else if (i == childCount - 1) {
                return getSelectedItemPosition() - getFirstVisiblePosition();
            }
        }
        return i;
    }

    // KitKat 上获得焦点时不按触摸模式处理
    @Override
    public boolean isInTouchMode() {
        // Only on KitKat: while the grid has focus this returns false, so it behaves as if out of
        // touch mode. On other versions the normal value is used.
        if (Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT)
            return !hasFocus() || super.isInTouchMode();

        return super.isInTouchMode();
    }

    /**
     * This returns the stored field, not getSelectedItemPosition().
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

}
