/*
 * Subclasses implement onPageSnapped. On each idle scroll state, the helper's snap view is mapped
 * to its adapter position, and that position is reported unless it is the same page or the single
 * report is already used. reset and attachTo let the owner rearm the listener and report the page
 * it rests on now.
 */
package scroll

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the page a paging RecyclerView comes to rest on. With infinite false only the first
 * snap after construction or reset() is reported; with infinite true every snap to a new page is.
 */
abstract class PageScrollListener(
    private val pageSnapHelper: PagerSnapHelper,
    private val infinite: Boolean
) : RecyclerView.OnScrollListener() {

    /**
     * Last position reported. It starts as NO_POSITION, so the first real page is always new.
     */
    private var snappedPosition = RecyclerView.NO_POSITION
    private var reported = false

    abstract fun onPageSnapped(position: Int)

    /**
     * Rearms the listener so that the next snap is reported, even to the page last reported.
     */
    fun reset() {
        snappedPosition = RecyclerView.NO_POSITION
        reported = false
    }

    /** Reports the page the list rests on now (after its items changed), as a snap would. */
    fun attachTo(recyclerView: RecyclerView?) {
        recyclerView?.let { onScrollStateChanged(it, RecyclerView.SCROLL_STATE_IDLE) }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val position = pageSnapHelper.findSnapView(layoutManager)
            ?.let { layoutManager.getPosition(it) } ?: RecyclerView.NO_POSITION
        // With infinite false, snaps to 2 then 3 report only 2. With infinite true, snaps to 2, 2
        // and 3 report 2 and 3. With no snap view the position is NO_POSITION, which matches the
        // starting value, so nothing is reported.
        if (position == snappedPosition || (reported && !infinite)) return
        snappedPosition = position
        reported = true
        onPageSnapped(position)
    }
}
