/*
 * Stand-in for com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
 * (PinnedSectionItemDecoration), which no registry serves. Only the members the app calls: built by
 * Builder(headerTypes...) (optionally with a divider under the pinned header), it draws the header
 * row of the section at the top of the list over the rows, pushed up by the next header as it
 * comes; getPinnedHeaderView() is the header view drawn there (null while none is pinned).
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * onDrawOver walks back from the first visible row to the nearest position whose view type is in
 * headerTypes. It keeps one ViewHolder, recreating it only when that header's view type changes
 * and rebinding it only when the position changes. It then measures the header at the list's inner
 * width and draws it at the top padding. Without an adapter, rows or such a header, nothing is
 * drawn and getPinnedHeaderView gives null.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] headerTypes;
    private final boolean divider;
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;
    private View pinnedHeaderView;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerTypes = builder.types;
        divider = builder.divider;
    }

    public View getPinnedHeaderView() {
        return pinnedHeaderView;
    }

    private boolean isHeader(RecyclerView.Adapter<?> adapter, int position) {
        int type = adapter.getItemViewType(position);
        for (int t : headerTypes) {
            if (t == type) return true;
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        pinnedHeaderView = null;
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) return;
        int position = first;
        while (position >= 0 && !isHeader(adapter, position)) position--;
        if (position < 0) return;
        int type = adapter.getItemViewType(position);
        if (headerHolder == null || headerHolder.getItemViewType() != type) {
            headerHolder = adapter.createViewHolder(parent, type);
            headerPosition = RecyclerView.NO_POSITION;
        }
        if (headerPosition != position) {
            adapter.bindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        View header = headerHolder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        int height = header.getMeasuredHeight();
        // The next header pushes the pinned one up as it reaches it.
        int top = parent.getPaddingTop();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && pos > position && isHeader(adapter, pos)) {
                if (child.getTop() < top + height) top = Math.min(top, child.getTop() - height);
                break;
            }
        }
        header.layout(parent.getPaddingLeft(), top, parent.getPaddingLeft() + width, top + height);
        c.save();
        c.translate(header.getLeft(), header.getTop());
        header.draw(c);
        c.restore();
        if (divider) {
            TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable line = a.getDrawable(0);
            a.recycle();
            if (line != null) {
                int h = Math.max(1, line.getIntrinsicHeight());
                line.setBounds(header.getLeft(), header.getBottom(), header.getRight(), header.getBottom() + h);
                line.draw(c);
            }
        }
        pinnedHeaderView = header;
    }

    public static class Builder {
        private final int[] types;
        private boolean divider;

        public Builder(int... headerTypes) {
            types = headerTypes;
        }

        public Builder enablePinnedHeaderDivider(boolean enable) {
            divider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
