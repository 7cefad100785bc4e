/*
 * Lays tiles out on an even grid and lets a long press drag one tile onto another to swap their
 * slots. setList adds each tile's view and hooks long clicks on the draggable ones.
 * dispatchTouchEvent records the last finger position, which startDrag needs because it gets no
 * event of its own. While dragged is set, the layout takes the gesture and moves the tile by
 * translation. On release, drop swaps the two DraggablePoint objects, lays the tiles out again and
 * reports the swap as an index mapping.
 */
package com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A grid of unitWidthNum columns and unitHeightNum rows whose tiles (DraggableView) sit at slots
 * (DraggablePoint). A long press picks a draggable tile up; it follows the finger, and dropped on
 * another draggable tile the two swap slots. The listener then hears the new order: for each slot
 * index before the drop, the index its tile holds now.
 */
public class FreeSizeDraggableLayout extends ViewGroup {

    public interface FreeSizeDraggableLayoutListener {
        void onDragged(int[] ints);
    }

    /**
     * Keeps the order setList received; a drop changes the tiles' points but never this order.
     */
    private final List<DraggableView> views = new ArrayList<>();
    private int unitWidthNum = 1;
    private int unitHeightNum = 1;
    private int subViewPadding;
    private FreeSizeDraggableLayoutListener listener;
    private DraggableView dragged;
    private float lastX;
    private float lastY;
    private float startX;
    private float startY;

    public FreeSizeDraggableLayout(Context context) {
        super(context);
    }

    public FreeSizeDraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitWidthNum(int unitWidthNum) {
        // At least one column, so cellWidth never divides by zero; setUnitHeightNum keeps the same
        // floor for rows.
        this.unitWidthNum = Math.max(1, unitWidthNum);
        requestLayout();
    }

    public void setUnitHeightNum(int unitHeightNum) {
        this.unitHeightNum = Math.max(1, unitHeightNum);
        requestLayout();
    }

    public void setsubViewPadding(int padding) {
        subViewPadding = padding;
        requestLayout();
    }

    public void setFreeSizeDraggableLayoutListener(FreeSizeDraggableLayoutListener listener) {
        this.listener = listener;
    }

    /** Replaces the tiles; a drag in progress ends. */
    public void setList(List<DraggableView> list) {
        dragged = null;
        removeAllViews();
        views.clear();
        for (final DraggableView item : list) {
            views.add(item);
            View view = item.getView();
            // A view can have only one parent, so addView would fail while the view is still
            // attached to another container.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
            if (item.draggable) {
                // Returning true from startDrag consumes the long click; a tile that is not
                // draggable gets no listener and can never start a drag.
                view.setOnLongClickListener(v -> startDrag(item));
            }
        }
        requestLayout();
    }

    /** The tiles in the order of their slots. */
    public List<DraggableView> getList() {
        List<DraggableView> list = new ArrayList<>(views);
        // Sorts a copy, so views keeps its order; the sort is stable, so tiles with equal index
        // keep their relative order.
        Collections.sort(list, (a, b) -> Integer.compare(a.point.index, b.point.index));
        return list;
    }

    public boolean isDragging() {
        return dragged != null;
    }

    private boolean startDrag(DraggableView item) {
        dragged = item;
        // Anchors at the last dispatched position, so the first move translates the tile by how
        // far the finger has gone since the long press fired.
        startX = lastX;
        startY = lastY;
        // Moves the tile to the top of the drawing order, so it passes over the others while
        // dragged.
        item.getView().bringToFront();
        // Keeps an enclosing scrolling parent from taking over the gesture in the middle of a
        // drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag starts, the next event is taken from the pressed child, and every later
        // event of the gesture goes to onTouchEvent.
        return dragged != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return super.onTouchEvent(ev);
        }
        View view = dragged.getView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(ev.getX() - startX);
                view.setTranslationY(ev.getY() - startY);
                break;
            case MotionEvent.ACTION_UP:
                drop(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the tile back without swapping or notifying.
                view.setTranslationX(0);
                view.setTranslationY(0);
                dragged = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void drop(float x, float y) {
        DraggableView source = dragged;
        // Cleared first, so the drag ends even when no swap follows.
        dragged = null;
        source.getView().setTranslationX(0);
        source.getView().setTranslationY(0);
        // The hit test uses whole cells in this layout's coordinates, padding included; the source
        // is skipped because it lies under the finger.
        DraggableView target = tileAt(x, y, source);
        if (target == null || !target.draggable) {
            return;
        }
        // Starts as the identity, so tiles outside the swap map to themselves. Example with six
        // tiles, slot 1 dropped on slot 4: orders ends as 0,4,2,3,1,5.
        int[] orders = new int[views.size()];
        for (int i = 0; i < orders.length; i++) {
            orders[i] = i;
        }
        DraggablePoint from = source.point;
        source.point = target.point;
        target.point = from;
        // If either index falls outside the array, orders stays the identity, though the swap
        // itself still happens.
        if (from.index < orders.length && source.point.index < orders.length) {
            orders[from.index] = source.point.index;
            orders[source.point.index] = from.index;
        }
        requestLayout();
        if (listener != null) {
            listener.onDragged(orders);
        }
    }

    private DraggableView tileAt(float x, float y, DraggableView except) {
        for (DraggableView item : views) {
            if (item == except) continue;
            // Cells come from the measured size: 1080 px over 3 columns gives 360, so a tile at
            // column 2 spanning one column covers x from 720 up to 1080.
            int left = item.point.x * cellWidth();
            int top = item.point.y * cellHeight();
            if (x >= left && x < left + item.widthNum * cellWidth() && y >= top && y < top + item.heightNum * cellHeight()) {
                return item;
            }
        }
        return null;
    }

    private int cellWidth() {
        return getMeasuredWidth() / unitWidthNum;
    }

    private int cellHeight() {
        return getMeasuredHeight() / unitHeightNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (DraggableView item : views) {
            // The integer cell size times the span, less padding on both sides: 360 px cells, span
            // 1 and padding 8 give 344; the result is clamped at 0 when the padding exceeds the
            // span.
            int w = Math.max(0, item.widthNum * (width / unitWidthNum) - subViewPadding * 2);
            int h = Math.max(0, item.heightNum * (height / unitHeightNum) - subViewPadding * 2);
            item.getView().measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (DraggableView item : views) {
            // This offset matches the padding subtracted in onMeasure, so each view sits centered
            // within its cells.
            int left = item.point.x * cellWidth() + subViewPadding;
            int top = item.point.y * cellHeight() + subViewPadding;
            View view = item.getView();
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }
}
