/*
 * Draws a pager indicator as an item decoration on one RecyclerView at a time. Subclasses supply
 * the decoration, and setRecyclerView moves it from the old list to the new one.
 */
package com.jallelor.cupist.ui.widget.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PagerIndicator constructor(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    abstract val pagerIndicatorDecoration: RecyclerView.ItemDecoration

    private var recyclerView: RecyclerView? = null

    fun setRecyclerView(recyclerView: RecyclerView) {
        // Attaching the same list again returns early, so the decoration is never added twice.
        if (this@PagerIndicator.recyclerView == recyclerView) return

        // The decoration is taken off the previous list before it is added to the new one.
        this@PagerIndicator.recyclerView?.apply {
            removeItemDecoration(pagerIndicatorDecoration)
        }

        this@PagerIndicator.recyclerView = recyclerView

        recyclerView.addItemDecoration(pagerIndicatorDecoration)
    }
}
