/*
 * Checks a RecyclerView's scroll state. isScrollable compares the last fully visible item with the
 * adapter's item count, and isAtTop asks whether the list can still scroll up.
 */
package app.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DebugLogger

fun RecyclerView.isScrollable(): Boolean {
    try {
        val adapter = this.adapter
        val itemCount = adapter?.itemCount ?: -1
        val lm = this.layoutManager
        var lastVisible = -1
        lm?.let {
            if (it is LinearLayoutManager) {
                lastVisible = it.findLastCompletelyVisibleItemPosition()
            } else if (it is GridLayoutManager) {
                lastVisible = it.findLastCompletelyVisibleItemPosition()
            }
        }

        DebugLogger.log("isScrollable $itemCount, $lastVisible")

        // No adapter, a layout manager without a visible-position lookup, or nothing fully visible
        // gives false. With 10 items, a last visible position of 6 gives true and a last visible
        // position of 9 gives false.
        if (lastVisible < 0 || itemCount < 0) {
            return false
        } else if (lastVisible < itemCount - 1){
            return true
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return false
}

fun RecyclerView.isAtTop(): Boolean {
    // Direction -1 means upward.
    return !this.canScrollVertically(-1)
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object RecyclerScrollUtils {
    @JvmStatic fun isScrollable(recyclerView: RecyclerView) = recyclerView.isScrollable()
    @JvmStatic fun isAtTop(recyclerView: RecyclerView) = recyclerView.isAtTop()
}
