/*
 * Extends NestedScrollView to report a two-value scroll state to one listener alongside each
 * scroll offset change. Movement reports state 1 and a stop of nested scrolling reports state 0,
 * with lastScrollState suppressing repeats so each transition is delivered once.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class NestedScrollViewWithScrollState extends NestedScrollView {

    public interface ScrollStateListener {
        void onScrollStateChanged(NestedScrollView nestedScrollView, int i);

        void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int oldScrollX, int oldScrollY);
    }

    private ScrollStateListener scrollListener;
    // 0: idle, 1: scrolling
    private int lastScrollState = 0;


    public NestedScrollViewWithScrollState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void dispatchScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldX, int oldY) {
        if (scrollListener != null) {
            scrollListener.onScrollChange(view, scrollX, scrollY, oldX, oldY);
        }
    }

    private void dispatchScrollState(int state) {
        // Only a change of state is reported and recorded; with no listener set, nothing is
        // recorded either.
        if (scrollListener != null && lastScrollState != state) {
            scrollListener.onScrollStateChanged(this, state);
            lastScrollState = state;
        }
    }

    @Override
    protected void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
        super.onScrollChanged(currentX, currentY, oldX, oldY);
        // The state goes out before the offsets, so a listener sees 1 before the first
        // onScrollChange of a movement.
        dispatchScrollState(1);
        dispatchScrollChange(this, currentX, currentY, oldX, oldY);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        dispatchScrollState(0);
    }

    @Override
    public void stopNestedScroll(int type) {
        super.stopNestedScroll(type);
        dispatchScrollState(0);
    }

    public void setScrollListener(ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
