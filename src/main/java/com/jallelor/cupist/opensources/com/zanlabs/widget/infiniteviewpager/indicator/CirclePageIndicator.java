/*
 * Draws a row of page dots for a ViewPager and keeps it in step through the page change callback.
 * setViewPager moves the listener from any earlier pager to the new one and takes its current
 * item. onPageSelected stores each new raw position and redraws. The dot count and the filled dot
 * come from getItemCount and getRealPage at measure and draw time, so an infinite adapter's huge
 * position reduces to its real item.
 */
package com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

/**
 * One circle per item of the pager's adapter, the current one filled. For an InfinitePagerAdapter
 * the circles count the real items and follow the real position.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the radius is 6 px and the gap 12 px.
        radius = 3 * density;
        gap = 6 * density;
        pageFill.setColor(0x66FFFFFF);
        fill.setColor(Color.WHITE);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            currentPage = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int getItemCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) return 0;
        if (adapter instanceof InfinitePagerAdapter) return ((InfinitePagerAdapter) adapter).getItemCount();
        return adapter.getCount();
    }

    private int getRealPage() {
        int count = getItemCount();
        // Example: pager position 9 over 4 items fills dot 1.
        return count == 0 ? 0 : currentPage % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemCount();
        // Counts the dots, the gaps between them and one pixel against truncation: 4 dots of
        // radius 6 with gap 12 need 48 + 36 + 1 = 85 px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        if (count == 0) return;
        float total = count * 2 * radius + (count - 1) * gap;
        // Centers the row and steps to the first dot's center: 4 dots spanning 84 px in a 200 px
        // view put the first center at 64, the rest 24 px apart.
        float left = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        int real = getRealPage();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * (2 * radius + gap), cy, radius, i == real ? fill : pageFill);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
