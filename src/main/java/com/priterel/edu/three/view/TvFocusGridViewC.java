/*
 * A focus-driven GridView with the same selected-child-on-top drawing order and KitKat touch-mode
 * rule as TvFocusGridView, plus a scale effect. The shown code never calls onItemSelected, so a
 * caller must invoke it. It enlarges the new view to 1.1x, shrinks the previous one back to 1x and
 * notifies the listener about both. lastSelectedView carries the previous view from one call to
 * the next.
 */
package com.priterel.edu.three.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TvFocusGridViewC extends GridView{

    public OnItemFocusSelectListener focusSelectListener;
    public Context context;
    public int selectedPosition; //当前选中位置
    public View lastSelectedView=null;
    /**
     * This is the last non-null view given to onItemSelected. scaleUp reports this field to the
     * listener rather than its own argument.
     */
    public View  currentView;
    public AnimatorSet scaleUpAnimator;
    public AnimatorSet scaleDownAnimator;

    public interface OnItemFocusSelectListener{

        /**
         * This class always passes 0 as the position to both callbacks.
         */
        void onItemFocused(View itemView, int position);

        void onItemUnfocused(View itemView, int position);//不聚焦
    }

    @SuppressLint("NewApi")
    public TvFocusGridViewC(Context context, AttributeSet attrs){
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
        setSmoothScrollbarEnabled(true);

    }

    public TvFocusGridViewC(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        setSmoothScrollbarEnabled(true);

    }

    /**
     * Unlike the attribute constructors, this one stores the context and doesn't enable custom
     * drawing order.
     */
    public TvFocusGridViewC(Context context){
        super(context);
        this.context=context;
    }

    public void setOnItemFocusSelectListener(OnItemFocusSelectListener listener){
        focusSelectListener=listener;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Only while the selection is among the children can it swap with the last one.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // For example, with 4 children, the first visible item at 0 and item 1 selected, step 1
        // draws child 3 and step 3 draws child 1.
        if (getSelectedItemPosition()!=AdapterView.INVALID_POSITION && selected >= 0 && selected < childCount){
            if (getFirstVisiblePosition()+i==getSelectedItemPosition()){
                return childCount-1;
            }else if (i==childCount-1){
                return getSelectedItemPosition()-getFirstVisiblePosition();
            }
        }
        return i;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition=position;
    }

    // KitKat 上获得焦点时不按触摸模式处理
    @Override
    public boolean isInTouchMode() {
        if(Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT)
            return !hasFocus() || super.isInTouchMode();

        return super.isInTouchMode();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view skips the scale-up but still shrinks the previous view, and lastSelectedView
        // then becomes null.
        if (view!=null){
            currentView=view;
            scaleUp(view);
        }
        // When the same view is selected again, there is no scale-down, and scaleUp animates it
        // again from 1.0.
        if(view!=lastSelectedView && lastSelectedView!=null){
            scaleDown(lastSelectedView);
        }
        // This is stored even when null, so the next call has no previous view to shrink.
        lastSelectedView=view;
    }


    public void scaleUp(View view){
        // Scaling runs only above JELLY_BEAN_MR2. On older versions the listener is still
        // notified.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2) {
            scaleUpAnimator = new AnimatorSet();
            scaleUpAnimator.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f));
            // Both axes animate together over 100 ms. The field is replaced by a new set on each
            // call.
            scaleUpAnimator.setDuration(100).start();

        }
        if (focusSelectListener!=null){
            // currentView matches the view argument whenever onItemSelected is the caller, because
            // it sets currentView just before.
            focusSelectListener.onItemFocused(currentView,0);
        }
    }


    public void scaleDown(View view){
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2) {
            scaleDownAnimator = new AnimatorSet();
            // This mirrors scaleUp, running from 1.1 back to 1 over the same 100 ms.
            scaleDownAnimator.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f));
            scaleDownAnimator.setDuration(100).start();

        }

        //自定义失去焦点
        if (focusSelectListener!=null){
            // The view being shrunk is the one reported as unfocused.
            focusSelectListener.onItemUnfocused(view,0);
        }

    }


}
