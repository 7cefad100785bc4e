/*
 * Maps an unbounded range of pager positions onto a finite item list and recycles page views.
 * instantiateItem finds the real item with getRealPosition. It hands getView a view that
 * destroyItem pushed earlier, or null when none is waiting. getCount reports Integer.MAX_VALUE
 * once there are two or more items.
 */
package com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pager adapter over getItemCount() items whose pages wrap around: with more than one item the
 * pager offers an unbounded number of positions, each showing item (position mod count). Pages
 * that leave the pager are kept and handed back to getView for reuse.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    private final Deque<View> recycled = new ArrayDeque<>();

    public abstract int getItemCount();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public boolean isInfinite() {
        return getItemCount() > 1;
    }

    /**
     * The item shown at a pager position.
     */
    public int getRealPosition(int position) {
        int count = getItemCount();
        // Example: with 4 items, position 10 shows item 2; with no items, every position maps to
        // 0.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        return isInfinite() ? Integer.MAX_VALUE : getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(getRealPosition(position), recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.push(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys all pages and builds them
        // again.
        return POSITION_NONE;
    }
}
