/*
 * Adds a self-reposting auto scroll and a wrap-to-content height to ViewPager. scrollTask turns
 * one page and posts itself again on the main looper. The chain runs until autoScroll is cleared
 * or the adapter has one page or none. startAutoScroll and touch releases drop any pending run
 * before posting, so at most one chain exists; a touch down drops it without reposting.
 */
package com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for an InfinitePagerAdapter that wraps its height to the tallest page and can turn
 * pages by itself every autoScrollTime milliseconds. A touch pauses the auto scroll until the
 * finger is lifted.
 */
public class MeasuredInfiniteViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delay between turns, in milliseconds; a new value applies from the next post.
     */
    private long autoScrollTime = 3000;
    private boolean autoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            // With an InfinitePagerAdapter the count is Integer.MAX_VALUE, so adding one always
            // moves forward, and only the item shown wraps around.
            setCurrentItem(getCurrentItem() + 1, true);
            handler.postDelayed(this, autoScrollTime);
        }
    };

    public MeasuredInfiniteViewPager(Context context) {
        super(context);
    }

    public MeasuredInfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollTime(long autoScrollTime) {
        this.autoScrollTime = autoScrollTime;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, autoScrollTime);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                // The full interval restarts from the release, so a page never turns right after
                // the finger leaves.
                handler.postDelayed(scrollTask, autoScrollTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the handler holds no run for a detached view; autoScroll keeps
        // its value.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * With a wrap_content height the pager takes the height of its tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Measures only the pages the pager currently holds, each with the pager's width
                // spec and an unbounded height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // If no page has any height, the original spec is kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
