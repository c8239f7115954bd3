/*
 * Turns the pager's user-visible hint and the view lifecycle into one visibility signal.
 * Subclasses override the three hooks, which dispatchVisibility always calls together and in this
 * order.
 */
package com.priterel.edu.three.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the home pages held by the pager. A page hears true once it is the pager's current page
 * and its view exists, and false when it stops being the current page after a true.
 */
public class ViewPagerFragment extends Fragment {

    public View rootView;
    private boolean pageVisible = false;

    public void lazyLoad(boolean isVisible) {
    }

    public void onPageVisibilityChanged(boolean isVisible) {
    }

    public void onUserVisibilityChanged(boolean isVisible) {
    }

    private void dispatchVisibility(boolean isVisible) {
        // Repeats are dropped, so a page already marked visible hears nothing when the pager sets
        // the same hint again.
        if (pageVisible == isVisible) {
            return;
        }
        pageVisible = isVisible;
        lazyLoad(isVisible);
        onPageVisibilityChanged(isVisible);
        onUserVisibilityChanged(isVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets the hint of a page before its view exists; that hint is fired from
        // onActivityCreated.
        if (getView() != null) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared along with the view. When the view is created again and onActivityCreated finds
        // the hint still true, the page hears true again instead of having it dropped as a repeat.
        pageVisible = false;
    }
}
