/*
 * Shows a row of focusable tabs in a horizontally scrolling strip, steered by D-pad keys and fed
 * either by a TabAdapter or by a ViewPager's adapter. bindAdapter or attachViewPager store the
 * adapter and start index, then populateTabs inflates one tab per item into the inner TabContainer
 * and selects one through setCurrentItem, which marks that child selected and posts a scroll task.
 * dispatchKeyEvent moves focus between neighbouring tabs, and onFocusChange turns a focused tab
 * into the selection, either directly or through the pager, whose onPageSelected calls back into
 * setCurrentItem. hasFocus reports the focused flag kept here rather than real view focus.
 */
package com.obrilor.sdk.internal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.sdk.core.res.StyleableRes;
import app.sdk.core.res.TagRes;
import app.sdk.core.ui.widget.focus.FocusDrawable;
import app.sdk.core.ui.widget.focus.FocusGainListener;
import app.sdk.core.ui.widget.focus.FocusLostListener;
import app.sdk.core.ui.widget.focus.PagerTabAdapter;
import app.sdk.core.ui.widget.focus.ScrollToTabRunnable;
import app.sdk.core.ui.widget.focus.TabAdapter;
import app.sdk.core.ui.widget.focus.TabFocusGainListener;
import app.sdk.core.ui.widget.focus.TriggerBoundaryListener;
import account.util.IconFont;

import java.util.ArrayList;

public class TvTabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnFocusChangeListener {
    public int tabTextSize;
    public OnItemSelectedListener itemSelectedListener;
    /**
     * Starts at -1 for no selection; populateTabs clamps it into the tab range, or to 0.
     */
    public int selectedTabIndex = -1;
    public TabContainer tabContainer;
    public LayoutInflater inflater;
    public TabAdapter adapter;
    public Drawable focusDrawable;
    public TriggerBoundaryListener triggerBoundaryListener;
    public FocusLostListener focusLostListener;
    /**
     * Set by gainFocus and setFocus, and cleared by releaseFocus. When true, setCurrentItem also
     * moves real focus to the selected tab.
     */
    public boolean focused;
    public int initialPosition;
    public ViewPager viewPager;
    public int innerLeftPadding;
    public int innerTopPadding;

    public int innerRightPadding;
    public int innerBottomPadding;
    public int innerMargin;
    public int innerIconTopPadding;
    public int innerMarginRightIcon;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Holds the last posted scroll task so scheduleScrollTo can cancel it before posting a new
     * one.
     */
    public Runnable scrollRunnable;

    public TvTabIndicator(Context context) {
        this(context, null);
    }

    /**
     * Each attribute that is missing reads as 0. With no attributes at all, every padding and the
     * text size stay 0, and addTab then keeps the layout's own text size.
     */
    public TvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableRes.Indicator);
            tabTextSize = a.getDimensionPixelSize(StyleableRes.Indicator_textSize, 0);
            innerLeftPadding = a.getDimensionPixelSize(StyleableRes.Indicator_innerLeftPadding, 0);
            innerTopPadding = a.getDimensionPixelSize(StyleableRes.Indicator_innerTopPadding, 0);
            innerIconTopPadding = a.getDimensionPixelSize(StyleableRes.Indicator_innerIconTopPadding, 0);
            innerRightPadding = a.getDimensionPixelSize(StyleableRes.Indicator_innerRightPadding, 0);
            innerBottomPadding = a.getDimensionPixelSize(StyleableRes.Indicator_innerBottomPadding, 0);
            innerMargin = a.getDimensionPixelSize(StyleableRes.Indicator_innerMargin, 0);
            innerMarginRightIcon = a.getDimensionPixelSize(StyleableRes.Indicator_innerMarginRightIcon, 0);
            a.recycle();
        }
        Log.d("TvTabIndicator", "TvTabIndicator mLeftPadding:"+innerLeftPadding
                +",mTopPadding:"+innerTopPadding+",mRightPadding:"+innerRightPadding
                +",mBottomPadding:"+innerBottomPadding);
        setHorizontalScrollBarEnabled(false);
        setClipChildren(false);
        setFadingEdgeLength(this.getResources().getDimensionPixelSize(DimenRes.dimen_100px));
        setHorizontalFadingEdgeEnabled(true);
        // The container is padded by the default focus drawable's padding and does not clip its
        // children. This leaves room around the tabs equal to that padding.
        FocusDrawable focusDrawable = new FocusDrawable(context.getResources(), DrawableRes.indicator_focus);
        final Rect fullPadding = focusDrawable.getPadding();
        tabContainer = new TabContainer(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setOnFocusGainListener(new TabFocusGainListener(this));
        tabContainer.setPadding(fullPadding.left, fullPadding.top, fullPadding.right, fullPadding.bottom);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Stores the pending scroll runnable on the indicator and returns it.
    public static Runnable setScrollRunnable(TvTabIndicator indicator, Runnable runnable) {
        indicator.scrollRunnable = runnable;
        return runnable;
    }

    /**
     * Returns the inner TabLayout of the tab at index. It returns null when the index is outside
     * the container's children.
     */
    public TabLayout getTabLayout(int index) {
        View view = tabContainer.getChildAt(index);
        if (view != null) {
            return view.findViewById(IdRes.tab_layout);
        }
        return null;
    }

    /**
     * Needs adapter to be set, since it calls adapter.getCount(). Every call rebuilds all tabs
     * from scratch.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();

        int tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            String title = adapter.getTitle(i);
            if (title == null) {
                title = "";
            }
            addTab(i, title, adapter.getIcon(i), adapter.getDrawable(i));
        }
        // Clamps the selection into range. With 3 tabs, an index of 5 becomes 2 and an index of -1
        // becomes 0. With 0 tabs, an index of -1 still becomes 0, and setCurrentItem then finds no
        // child to mark.
        if (selectedTabIndex >= tabCount && tabCount > 0) {
            selectedTabIndex = tabCount - 1;
        } else if (selectedTabIndex < 0) {
            selectedTabIndex = 0;
        }

        setCurrentItem(selectedTabIndex);
        requestLayout();
    }

    /**
     * Inflates one tab and appends it, so tabs must be added in index order for the index tag to
     * match the child position. innerMargin becomes the right margin, which acts as the gap to the
     * next tab.
     */
    public final void addTab(int index, String title, String icon, Drawable background) {
        View layoutView = inflater.inflate(LayoutRes.tv_tab_view_layout, tabContainer, false);
        TabLayout tabLayout = layoutView.findViewById(IdRes.tab_layout);
        TextView tabView = layoutView.findViewById(IdRes.tab_title);
        tabView.setPadding(innerLeftPadding,innerTopPadding,innerRightPadding,innerBottomPadding);
        ImageView iconImageView = layoutView.findViewById(IdRes.tab_icon);
        MarginLayoutParams params = (MarginLayoutParams) tabLayout.getLayoutParams();
        params.setMargins(0,0,innerMargin,0);
        tabLayout.setLayoutParams(params);
        if (focusDrawable != null) {
            tabLayout.setFocusDrawable(focusDrawable);
        }
        if (tabTextSize > 0) {
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        // Both tags set on the TabLayout below must be present, because onFocusChange unboxes them
        // and the focus listener is attached to this same view.
        tabLayout.setOnFocusChangeListener(this);
        tabLayout.setTag(TagRes.tv_tab_index, index);
        if (TextUtils.isEmpty(icon)) {
            tabView.setText(title);
        } else {
            // The icon string is prefixed to the title and only its characters get the icon
            // typeface. For example, a one-character icon with the title "Home" spans 0..1, and
            // "Home" keeps the normal font.
            SpannableString ss = new SpannableString(icon + title);
            ss.setSpan(new IconSpan(IconFont.getIconTypeface(this.getContext())), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabView.setText(ss);
        }
        // 设置小图标
        if(background != null){
            iconImageView.setVisibility(View.VISIBLE);
            MarginLayoutParams  iconParams = (MarginLayoutParams) iconImageView.getLayoutParams();
            iconParams.setMargins(0,innerIconTopPadding,0,0);
            iconImageView.setLayoutParams(iconParams);
            iconImageView.setImageDrawable(background);
            tabLayout.setTag(TagRes.tv_tab_icon, true);
            // A tab with an image uses innerMarginRightIcon instead of innerRightPadding as its
            // text's right padding.
            tabView.setPadding(innerLeftPadding,innerTopPadding,innerMarginRightIcon,innerBottomPadding);

        }else{
            tabLayout.setTag(TagRes.tv_tab_icon, false);
        }
        // The first tab's image is always hidden here, but its icon tag keeps its value.
        // onFocusChange can therefore still show the image again when this tab loses focus.
        if(index == 0){
            iconImageView.setVisibility(GONE);
        }
        tabContainer.addView(layoutView);
    }

    /**
     * A null pager is ignored, and a pager without an adapter throws. The old listener is cleared
     * before the current item is set and this indicator is attached afterwards, so the initial
     * page is not reported through onPageSelected. populateTabs selects it instead.
     */
    public void attachViewPager(ViewPager pager, int position) {
        if (pager == null) {
            return;
        }

        pager.setOnPageChangeListener(null);
        PagerAdapter pagerAdapter = pager.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = pager;
        this.adapter = new PagerTabAdapter(this, pagerAdapter);
        initialPosition = position;
        selectedTabIndex = position;
        viewPager.setCurrentItem(position);
        pager.setOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * A null or empty adapter is ignored and the existing tabs stay. An out-of-range position
     * keeps the previous selectedTabIndex, which populateTabs then clamps.
     */
    public void bindAdapter(TabAdapter adapter, int position) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        if (position >= 0 && position < adapter.getCount()) {
            this.selectedTabIndex = position;
            initialPosition = position;
        }
        this.adapter = adapter;
        populateTabs();
    }

    /**
     * Sets the focused flag even when there is no selected tab to give real focus to.
     */
    public void gainFocus() {
        Log.d("TvTabIndicator", "gainFocus mSelectedTabIndex="+selectedTabIndex);
        focused = true;
        View view = tabContainer.getChildAt(selectedTabIndex);
        if (view != null) {
            view.requestFocus();
        }

    }
    /**
     * Cancelling the pending task first means only the latest position is acted on during rapid
     * selection changes. The view passed on is null when position has no child.
     */
    public final void scheduleScrollTo(final int position) {

        final View view = tabContainer.getChildAt(position);

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollToTabRunnable(this, view);
        post(scrollRunnable);
    }

    /**
     * Marks the container so the next focus search sees it as a single target, and its
     * requestFocus then redirects to the selected tab.
     */
    public void releaseFocus() {
        focused = false;
        tabContainer.markChildFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down events are examined, and key-up events go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            Log.d("TvTabIndicator", "dispatchKeyEvent keycode="+event.getKeyCode());
            int direction = 0;

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    break;
                default:
                    break;
            }

            // Left and right are resolved from selectedTabIndex, not from the view that holds
            // focus. At the first tab, or the last one going right, the boundary listener decides
            // the outcome. With no listener the key is swallowed. If the listener returns false,
            // the generic focus search below runs.
            if (direction == View.FOCUS_LEFT) {
                if (selectedTabIndex <= 0) {
                    boolean consumed = true;
                    if (triggerBoundaryListener != null) {
                        consumed = triggerBoundaryListener.onTriggerBoundary(direction);
                    }

                    if (consumed) {
                        return true;
                    }
                } else {
                    LinearLayout layout = getTabLayout(selectedTabIndex - 1);
                    // If the neighbouring tab cannot be found, handling falls through to the
                    // generic focus search.
                    if (layout != null) {
                        layout.requestFocus();
                        return true;
                    }
                }
            } else if (direction == View.FOCUS_RIGHT) {
                // For example, with 4 tabs and index 3 selected, a right press is a boundary
                // press.
                if (selectedTabIndex >= tabContainer.getChildCount() - 1) {
                    boolean consumed = true;
                    if (triggerBoundaryListener != null) {
                        consumed = triggerBoundaryListener.onTriggerBoundary(direction);
                    }

                    if (consumed) {
                        return true;
                    }
                } else {
                    LinearLayout layout = getTabLayout(selectedTabIndex + 1);
                    if (layout != null) {
                        layout.requestFocus();
                        return true;
                    }
                }
            }

            View focusedView = findFocus();
            Log.d("TvTabIndicator", "dispatchKeyEvent findFocus:" + focusedView);

            // Every FOCUS_* constant is positive, so direction stays 0 only for non-D-pad keys,
            // which skip the search.
            if (direction > 0 && focusedView != null) {
                View nextView = focusedView.focusSearch(direction);

                Log.d("TvTabIndicator", "dispatchKeyEvent focusSearch=" + nextView);

                if (nextView == null) {
                    // No further view in this direction: let the boundary listener decide
                    boolean consumed = true;
                    if (triggerBoundaryListener != null) {
                        consumed = triggerBoundaryListener.onTriggerBoundary(direction);
                    }

                    if (consumed) {
                        return true;
                    }
                } else if (nextView != null) {
                    if (nextView instanceof TextView && nextView.getTag(TagRes.tv_tab_index) != null) {
                        // TabView
                    } else {
                        // When focus is headed outside the tabs, the indicator drops its focused
                        // flag and marks the container before notifying focusLostListener. The
                        // default dispatch below then performs the actual move.
                        releaseFocus();
                        if (focusLostListener != null) {
                            focusLostListener.onFocusLost(direction);
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getSeletedTabIndex() {
        return selectedTabIndex;
    }

    /**
     * Reports the focused flag maintained by gainFocus, setFocus, releaseFocus and TabContainer,
     * not the state of the view tree.
     */
    @Override
    public boolean hasFocus() {
        return focused;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The unboxing requires both tags that addTab sets, so it only works for views created
        // there.
        int index = ((Integer)view.getTag(TagRes.tv_tab_index)).intValue();
        boolean showIcon = ((Boolean)view.getTag(TagRes.tv_tab_icon)).booleanValue();
        Log.d("TvTabIndicator", "onFocusChange index="+index+",showIcon:"+showIcon+", hasFocus=" + hasFocus);
        ImageView iconImageView;
        if (hasFocus) {
            int prevIndex = selectedTabIndex;
            index = ((Integer)view.getTag(TagRes.tv_tab_index)).intValue();
            // Refocusing the tab that is already selected fires nothing. With a pager attached,
            // the selection goes through the pager and returns through onPageSelected.
            if (index != prevIndex) {
                if (viewPager == null) {
                    setCurrentItem(index);
                } else {
                    viewPager.setCurrentItem(index);
                }

                // oldPos is the previous selectedTabIndex. With a pager attached, selectedTabIndex
                // is updated through onPageSelected rather than here.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(view, prevIndex, index);
                }
            }
            // A focused tab hides its small image, and a tab that loses focus shows it again. This
            // applies only to tabs that were given an image.
            if(showIcon) {
                iconImageView = view.findViewById(IdRes.tab_icon);
                if(iconImageView != null) {
                    iconImageView.setVisibility(View.GONE);
                }
            }
        }else{
            if(showIcon) {
                iconImageView = view.findViewById(IdRes.tab_icon);
                if(iconImageView != null) {
                    iconImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }


    /**
     * Keeps the tab selection in step with the pager before passing the event on to the outside
     * listener.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Always starts at the first tab. For an empty or null adapter, bindAdapter ignores the call.
     */
    public void setAdapter(TabAdapter adapter) {
        bindAdapter(adapter, 0);
    }

    /**
     * idx is stored without a range check. If it matches no child, no tab is marked selected and
     * no scroll is scheduled.
     */
    public void setCurrentItem(int idx) {

        Log.d("TvTabIndicator", "setCurrentItem idx="+idx);
        selectedTabIndex = idx;

        final int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tabContainer.getChildAt(i);
            boolean selected = (i == idx);
            child.setSelected(selected);
            if (selected) {
                if (focused) {
                    child.requestFocus();
                }
                // The scroll is posted, not run inline, so it happens after the current layout
                // pass.
                scheduleScrollTo(idx);
            }
        }
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public void setFocusDrawable(Drawable focusDrawable) {
        this.focusDrawable = focusDrawable;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public void setOnFocusGainListener(FocusGainListener listener) {
        tabContainer.setOnFocusGainListener(listener);
    }

    public void setOnFocusLostListener(FocusLostListener listener) {
        this.focusLostListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnTriggerBoundaryListener(TriggerBoundaryListener listener) {
        this.triggerBoundaryListener = listener;
    }

    /**
     * Attaches the pager with the first page selected.
     */
    public void setViewPager(ViewPager pager) {
        attachViewPager(pager, 0);
    }

    /**
     * Called when focus moves the selection. It gives the focused tab view with the previous and
     * new indices.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(View itemView, int oldPos, int newPos);
    }

    /**
     * Holds the tab views. Once markChildFocus is called, it offers itself as the only focusable,
     * so focus arriving from outside lands on the container. requestFocus then hands that focus to
     * the selected tab and clears the mark.
     */
    public static class TabContainer extends LinearLayout {
        public FocusGainListener focusGainListener;
        public boolean childFocusMarked = false;

        public TabContainer(Context context) {
            this(context, null);
        }

        public TabContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            setClipChildren(false);
            setClipToPadding(false);
        }

        public void markChildFocus() {
            childFocusMarked = true;
        }

        @Override
        public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
            Log.d("TvTabIndicator", "TvLinearLayout addFocusables mMarkChildFocus="+childFocusMarked);
            if (childFocusMarked) {
                // Focus searches normally pass a list, and the null check just skips adding when
                // none is given.
                if (views != null) {
                    views.add(this);
                }
            } else {
                super.addFocusables(views, direction, focusableMode);
            }
        }

        @Override
        public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
            Log.d("TvTabIndicator", "TvLinearLayout requestFocus");
            if (childFocusMarked) {
                // The cast assumes this container sits directly inside a TvTabIndicator, as the
                // indicator's constructor arranges.
                TvTabIndicator tabIndicator = ((TvTabIndicator) getParent());
                // Need join indicators focus states.
                tabIndicator.setFocus(true);
                View focusedChild = getChildAt(tabIndicator.getSeletedTabIndex());
                if (focusedChild != null) {
                    focusedChild.requestFocus();
                }

                if (focusGainListener != null) {
                    focusGainListener.onFocusGain(direction);
                }
                // The mark lasts for one redirect only, after which focus searches see the
                // individual tabs again.
                childFocusMarked = false;
                return true;
            }
            // Without the mark, focus requests are handled by the default LinearLayout behaviour.
            return super.requestFocus(direction, previouslyFocusedRect);
        }

        public void setOnFocusGainListener(FocusGainListener listener) {
            this.focusGainListener = listener;
        }
    }

}
