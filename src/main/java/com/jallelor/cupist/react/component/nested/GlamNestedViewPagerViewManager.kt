/*
 * Registers GlamNestedViewPager: a ViewPagerHostView whose child 0 is a ViewPager2. React's child
 * operations are sent to the adapter in the same way as in the recycler manager. Props set
 * orientation, clipping, the offscreen limit, page spacing through a transformer, and padding. A
 * page-change callback, registered on a later frame, forwards scroll state, scroll offset and
 * selection to React as events keyed by the host's id. The host's initialIndex is applied once,
 * when the child at that index is inserted.
 */
package com.jallelor.cupist.react.component.nested

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import app.ext.dpToPx
import events.PageScrollStateChangedEvent
import events.PageScrolledEvent
import events.PageSelectedEvent

/**
 * Hosts a ViewPager2 as child 0 of the host view; each React child becomes a page of
 * ChildViewAdapter.
 */
class GlamNestedViewPagerViewManager : ViewGroupManager<ViewPagerHostView>() {
    private lateinit var eventDispatcher: EventDispatcher

    private fun getViewPager(view: ViewPagerHostView): ViewPager2 {
        if (view.getChildAt(0) is ViewPager2) {
            return view.getChildAt(0) as ViewPager2
        }

        throw ClassNotFoundException("Could not retrieve ViewPager2 instance")
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun addView(parent: ViewPagerHostView, child: View?, index: Int) {
        if (child == null) {
            return
        }

        val viewPager = getViewPager(parent)

        val adapter = viewPager.adapter as ChildViewAdapter?

        adapter?.insertChild(index, child)

        // An insert at the shown position replaces the visible page; for example, with current
        // item 0, inserting at 0 puts the new view on screen, so it is re-laid out.
        if (viewPager.currentItem == index) {
            refreshViewChildrenLayout(viewPager)
        }

        // With initialIndex 2, inserts at 0 and 1 change nothing; the insert at 2 jumps there
        // without animation and sets the flag, so later inserts at 2 no longer move the pager.
        if (!parent.didSetInitialIndex) {
            if (parent.initialIndex != null && parent.initialIndex!! == index) {
                parent.didSetInitialIndex = true

                setCurrentItem(viewPager, index, false)
            }
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ViewPagerHostView {
        val viewPagerHostView = ViewPagerHostView(reactContext)

        viewPagerHostView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewPagerHostView.isSaveEnabled = false

        val viewPager = ViewPager2(reactContext)
        viewPager.adapter = ChildViewAdapter()
        viewPager.isSaveEnabled = false

        // Stored on the manager; the context of the most recently created instance supplies it for
        // every view.
        eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

        // Because this runs on a later frame, the PageSelectedEvent at the end reports whatever
        // page is current then, which need not be 0.
        viewPager.post {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    // Maps ViewPager2's three scroll states to the strings sent to React; any
                    // other value throws.
                    val pageScrollState = when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> "idle"
                        ViewPager2.SCROLL_STATE_DRAGGING -> "dragging"
                        ViewPager2.SCROLL_STATE_SETTLING -> "settling"
                        else -> throw IllegalStateException("Unsupported pageScrollState")
                    }

                    eventDispatcher.dispatchEvent(PageScrollStateChangedEvent(viewPagerHostView.id, pageScrollState))
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    // positionOffset is the fraction scrolled from position toward the next page;
                    // positionOffsetPixels is not sent.
                    eventDispatcher.dispatchEvent(PageScrolledEvent(viewPagerHostView.id, position, positionOffset))
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    eventDispatcher.dispatchEvent(PageSelectedEvent(viewPagerHostView.id, position))
                }
            })

            // Sent once so React learns the starting page even if the user never changes page.
            eventDispatcher.dispatchEvent(PageSelectedEvent(viewPagerHostView.id, viewPager.currentItem))
        }

        viewPagerHostView.addView(viewPager)

        return viewPagerHostView
    }

    @ReactProp(name = "orientation")
    fun setOrientation(parent: ViewPagerHostView, orientation: String) {
        // Any unrecognized string falls back to horizontal.
        val orientationInt = when (orientation) {
            "horizontal" -> ViewPager2.ORIENTATION_HORIZONTAL
            "vertical" -> ViewPager2.ORIENTATION_VERTICAL
            else -> ViewPager2.ORIENTATION_HORIZONTAL
        }

        getViewPager(parent).orientation = orientationInt
    }

    @ReactProp(name = "clipChildren", defaultBoolean = false)
    fun setClipChildren(parent: ViewPagerHostView, clipChildren: Boolean) {
        return getViewPager(parent).setClipChildren(clipChildren)
    }

    @ReactProp(name = "clipToPadding", defaultBoolean = false)
    fun setClipToPadding(parent: ViewPagerHostView, clipToPadding: Boolean) {
        return getViewPager(parent).setClipToPadding(clipToPadding)
    }

    /**
     * When the prop is unset, ViewPager2's own default limit applies.
     */
    @ReactProp(name = "offscreenPageLimit", defaultInt = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)
    fun setOffscreenPageLimit(parent: ViewPagerHostView, pageLimit: Int) {
        return getViewPager(parent).setOffscreenPageLimit(pageLimit)
    }

    @ReactProp(name = "pageMargin", defaultFloat = 0f)
    fun setPageMargin(parent: ViewPagerHostView, margin: Float) {
        val viewPager = getViewPager(parent)
        // The margin is converted once, when the prop is set, and the transformer captures the
        // result.
        val pageMargin = margin.dpToPx()

        // Shifts each page along the scroll axis so that adjacent pages are spaced by the margin.
        viewPager.setPageTransformer { page, position ->
            val offset = (pageMargin * position)

            // position is relative to the current page: with pageMargin 20 px, the next page
            // (position 1) shifts by 20 px and the previous one (position -1) by -20 px.
            // Orientation and direction are read at each transform, so later changes to them
            // apply. In RTL the sign flips because later pages lie to the left.
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (viewPager.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    @ReactProp(name = "viewPagerPadding")
    fun setViewPagerPadding(parent: ViewPagerHostView, padding: ReadableMap) {
        // Each side is converted from dp separately before the padding is applied.
        val left = padding.getInt("left").dpToPx()
        val top = padding.getInt("top").dpToPx()
        val right = padding.getInt("right").dpToPx()
        val bottom = padding.getInt("bottom").dpToPx()

        getViewPager(parent).setPadding(left, top, right, bottom)
    }

    override fun getChildAt(parent: ViewPagerHostView, index: Int): View {
        val adapter = getViewPager(parent).adapter as ChildViewAdapter

        return adapter.getChild(index)
    }

    override fun getChildCount(parent: ViewPagerHostView): Int {
        val adapter = getViewPager(parent).adapter

        return adapter?.itemCount ?: 0
    }

    override fun needsCustomLayoutForChildren(): Boolean {
        return true
    }

    override fun removeAllViews(parent: ViewPagerHostView) {
        val viewPager = getViewPager(parent)
        // Swiping is turned off before the adapter is emptied.
        viewPager.isUserInputEnabled = false

        val adapter = viewPager.adapter as ChildViewAdapter?

        adapter?.clearChildren()
    }

    override fun removeView(parent: ViewPagerHostView, view: View) {
        val viewPager = getViewPager(parent)
        val adapter = viewPager.adapter as ChildViewAdapter?

        adapter?.removeChild(view)

        refreshViewChildrenLayout(viewPager)
    }

    override fun removeViewAt(parent: ViewPagerHostView, index: Int) {
        val viewPager = getViewPager(parent)
        val adapter = viewPager.adapter as ChildViewAdapter?

        adapter?.removeChildAt(index)

        refreshViewChildrenLayout(viewPager)
    }

    private fun setCurrentItem(viewPager: ViewPager2, index: Int, animated: Boolean) {
        // The re-layout is posted, so it runs on a later frame, after setCurrentItem has moved the
        // pager.
        refreshViewChildrenLayout(viewPager)

        // With animated false, the pager jumps straight to index without a scroll animation.
        viewPager.setCurrentItem(index, animated)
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
        private const val REACT_CLASS = "GlamNestedViewPager"
    }
}
