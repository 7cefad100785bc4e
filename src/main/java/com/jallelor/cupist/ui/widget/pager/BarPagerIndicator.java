/*
 * Draws a row of rounded bars, one per adapter item, with one highlighted bar that slides across
 * them as a RecyclerView scrolls. The nested decoration is returned by getPagerIndicatorDecoration
 * for adding to that RecyclerView. On each of the RecyclerView's draws it records the item count,
 * the first visible position and an eased scroll fraction, then invalidates this view. onDraw
 * reads those fields, paints the inactive row first and then draws the active bar over it. The
 * RecyclerView must use a LinearLayoutManager, because its layout manager is cast to one.
 */
package com.jallelor.cupist.ui.widget.pager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BarPagerIndicator extends PagerIndicator {
    /**
     * Sizes below are dip values scaled by the system density: at density 2 the corner radius is 3
     * px, bars are 6 px tall, gaps are 6 px wide and each side padding is 4 px.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private final float cornerRadius = 1.5f * DENSITY;
    private final float barHeight = 2 * cornerRadius;
    private final float barSpacing = 3 * DENSITY;
    private final float horizontalPadding = 2 * DENSITY;
    private final float minimumBarWidth = cornerRadius + (1 * DENSITY);
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Paint inactivePaint = new Paint();
    private final Paint activePaint = new Paint();
    private int activeColor = Color.parseColor("#FFFFFF");
    private int inactiveColor = Color.parseColor("#33000000");
    private IndicatorDecoration decoration = new IndicatorDecoration();
    private int firstVisiblePosition;
    private float pageOffset;
    private int itemCount;

    public class IndicatorDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);

            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }

            // Stored before the early returns below, so the inactive row follows the adapter size
            // even when no item view is found.
            itemCount = adapter.getItemCount();

            final float barSize = cornerRadius;
            final int total = itemCount;
            final int totalWithoutFirstAndLast = Math.max(0, total - 1);
            final float barSpacing = BarPagerIndicator.this.barSpacing;

            // Any other layout manager type makes this cast throw ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            if (layoutManager == null) {
                return;
            }

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (firstVisibleView == null) {
                return;
            }
            int firstItemLeft = firstVisibleView.getLeft();
            int firstItemWidth = firstVisibleView.getWidth();
            // Fraction of the first visible item scrolled past the left edge: a 300 px wide item
            // with its left at -150 gives 0.5, which the easing curve keeps at 0.5.
            float interpolation = interpolator.getInterpolation(-1f * firstItemLeft / firstItemWidth);

            firstVisiblePosition = firstVisibleItemPosition;
            pageOffset = interpolation;

            // onDrawOver runs on every RecyclerView frame, so invalidating here redraws the
            // indicator in step with scrolling.
            invalidate();
        }
    }
    public BarPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(inactiveColor);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(activeColor);
    }
    @Override
    public RecyclerView.ItemDecoration getPagerIndicatorDecoration() {
        return decoration;
    }

    private void drawInactiveBars(Canvas canvas, float startTop, int total) {
        float startLeft = horizontalPadding;
        // Splits the width left after both paddings and all gaps evenly: at density 2, width 200
        // with 5 items gives (200 - 8 - 24) / 5 = 33.6 px per bar. With total 0 the loop draws
        // nothing.
        float barSize = ((getWidth() - (2 * horizontalPadding) - (barSpacing * (total - 1)))) / total;

        for (int i = 0; i < total; i++) {
            RectF rect = new RectF(startLeft, startTop, startLeft + barSize, startTop + barHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, inactivePaint);
            startLeft += barSize + barSpacing;
        }
    }

    private void drawActiveBar(Canvas canvas, float startTop, int adapterPosition, float offsetPercent) {
        // calc given the position, offset percent, whether we're in rtl, etc

        float startLeft = horizontalPadding;
        // Uses the same bar width as the inactive row so the active bar lines up over a slot;
        // shift moves it part of one slot pitch, e.g. 0.5 of (33.6 + 6) = 19.8 px toward the next
        // item.
        float barSize = ((getWidth() - (2 * horizontalPadding) - (barSpacing * (itemCount - 1)))) / itemCount;
        float shift = ((barSize + barSpacing) * (offsetPercent));
        RectF rect;
        // In right-to-left layouts the slot is counted from the right edge and the shift is
        // subtracted, so the bar slides leftward as pages advance.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            startLeft = getWidth() - (((barSize + barSpacing) * (adapterPosition + 1)) - (horizontalPadding / 2));
            rect = new RectF(startLeft - shift, startTop, startLeft - shift + barSize, startTop + barHeight);
        } else {
            startLeft += ((barSize + barSpacing) * (adapterPosition));
            rect = new RectF(startLeft + shift, startTop, startLeft + shift + barSize, startTop + barHeight);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, activePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the bars vertically because barHeight is twice cornerRadius: a 20 px tall view
        // with a 3 px radius places the bars from 7 to 13 px.
        float startTop = getHeight() / 2f - (cornerRadius);

        drawInactiveBars(canvas, startTop, itemCount);

        drawActiveBar(canvas, startTop, firstVisiblePosition, pageOffset);
    }
}
