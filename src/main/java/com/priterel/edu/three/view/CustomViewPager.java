/*
 * A ViewPager that gates touch paging behind a flag and passes only D-pad center and Enter key
 * events through to its own key handling. While scrollEnabled is false, neither touch override
 * calls into ViewPager, so swipes don't change the page.
 */
package com.priterel.edu.three.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Starts false, so touch paging stays off until setScrollEnabled(true) is called.
 */
public class CustomViewPager extends ViewPager {

    public boolean scrollEnabled = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean isCanScroll){
        this.scrollEnabled=isCanScroll;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent){
        // Only these two key codes reach ViewGroup dispatch. Every other key, arrows included,
        // returns false without reaching the pager or its focused child.
        if (keyEvent.getKeyCode()==KeyEvent.KEYCODE_DPAD_CENTER){
            return super.dispatchKeyEvent(keyEvent);
        }else if(keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER){
            return super.dispatchKeyEvent(keyEvent);
        }else{
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so when scrolling is disabled ViewPager never sees the gesture
        // and the event is left to the children.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled this returns false, so the touch is reported as unhandled.
        return scrollEnabled && super.onTouchEvent(event);
    }
}
