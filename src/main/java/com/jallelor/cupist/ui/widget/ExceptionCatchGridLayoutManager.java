/*
 * Lays out RecyclerView children in a grid as GridLayoutManager does, except that an
 * IndexOutOfBoundsException thrown during a layout pass is logged through AppLogger and swallowed
 * instead of propagating.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;

/**
 * GridLayoutManager that logs index errors thrown while laying out children instead of crashing.
 */
public class ExceptionCatchGridLayoutManager extends GridLayoutManager {
    public ExceptionCatchGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ExceptionCatchGridLayoutManager(Context context, int spanCount, int orientation,
        boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Only IndexOutOfBoundsException is caught, so any other exception still propagates. A caught
     * one ends that layout pass early.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.logException(e);
        }
    }
}
