/*
 * Lays out RecyclerView children in a list as LinearLayoutManager does, but logs and swallows any
 * RuntimeException from a layout pass.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;

/**
 * LinearLayoutManager that logs runtime errors thrown while laying out children instead of crashing.
 */
public class ExceptionCatchLinearLayoutManager extends LinearLayoutManager {
    public ExceptionCatchLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The catch covers every RuntimeException, which is broader than the grid variant. After a
     * caught failure the pass ends early and nothing is rethrown.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }
    }

    public ExceptionCatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
