/*
 * Registers GlamNestedRecyclerView: a RecyclerHostView whose single child is a horizontal
 * RecyclerView backed by ChildViewAdapter. React's child operations (add, get, count, remove) are
 * redirected from the host to the adapter's list, so React children become list items rather than
 * direct children of the host. Every operation first finds the list at child slot 0, which
 * createViewInstance fills, and removals then schedule a re-layout.
 */
package com.jallelor.cupist.react.component.nested

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.events.EventDispatcher

class GlamNestedRecyclerViewViewManager : ViewGroupManager<RecyclerHostView>() {
    private lateinit var eventDispatcher: EventDispatcher

    /**
     * Throws when slot 0 holds anything other than a RecyclerView.
     */
    private fun getRecyclerView(view: RecyclerHostView): RecyclerView {
        if (view.getChildAt(0) is RecyclerView) {
            return view.getChildAt(0) as RecyclerView
        }

        throw ClassNotFoundException("Could not retrieve RecyclerView instance")
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun addView(parent: RecyclerHostView, child: View?, index: Int) {
        if (child == null) {
            return
        }

        val recyclerView = getRecyclerView(parent)

        // The nullable cast gives null when no adapter is set, and the insert is then skipped.
        val adapter = recyclerView.adapter as ChildViewAdapter?

        adapter?.insertChild(index, child)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): RecyclerHostView {
        val recyclerHostView = RecyclerHostView(reactContext)

        recyclerHostView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerHostView.isSaveEnabled = false

        val recyclerView = RecyclerView(reactContext)

        recyclerView.layoutManager = LinearLayoutManager(reactContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = ChildViewAdapter()
        recyclerView.isSaveEnabled = false

        // The dispatcher is held by the manager, so each new instance replaces it for all views of
        // this type.
        eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

        recyclerHostView.addView(recyclerView)

        return recyclerHostView
    }

    override fun getChildAt(parent: RecyclerHostView, index: Int): View {
        val adapter = getRecyclerView(parent).adapter as ChildViewAdapter

        // An index outside the adapter's list throws.
        return adapter.getChild(index)
    }

    override fun getChildCount(parent: RecyclerHostView): Int {
        val adapter = getRecyclerView(parent).adapter

        // With no adapter, React sees zero children.
        return adapter?.itemCount ?: 0
    }

    override fun needsCustomLayoutForChildren(): Boolean {
        // Returning true stops React Native from laying out these children itself; the
        // RecyclerView positions them.
        return true
    }

    override fun removeAllViews(parent: RecyclerHostView) {
        val adapter = getRecyclerView(parent).adapter as ChildViewAdapter?

        adapter?.clearChildren()
    }

    override fun removeView(parent: RecyclerHostView, view: View) {
        val recyclerView = getRecyclerView(parent)
        val adapter = recyclerView.adapter as ChildViewAdapter?

        adapter?.removeChild(view)

        // Posted, so the measure and layout at the current size run after the adapter has handled
        // the removal.
        refreshViewChildrenLayout(recyclerView)
    }

    override fun removeViewAt(parent: RecyclerHostView, index: Int) {
        val recyclerView = getRecyclerView(parent)
        val adapter = recyclerView.adapter as ChildViewAdapter?

        adapter?.removeChildAt(index)

        refreshViewChildrenLayout(recyclerView)
    }

    // Re-measures and lays out the view at its current bounds on the next frame.
    private fun refreshViewChildrenLayout(view: View) {
        view.post {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )
            view.layout(view.left, view.top, view.right, view.bottom)
        }
    }

    companion object {
        private const val REACT_CLASS = "GlamNestedRecyclerView"
    }
}
