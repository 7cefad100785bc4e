/*
 * Widens a ViewPager2's drag threshold by reflection.
 */
package ext

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Makes a ViewPager2 less eager to take a horizontal drag from the pages inside it: the touch slop
 * of its RecyclerView (the distance a drag must travel before the pager scrolls) is multiplied.
 */
fun setPagerSensitivity(viewPager: ViewPager2, factor: Int = 4) {
    // Without a RecyclerView as the first child, nothing changes.
    val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
    val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
    // Multiplies the current value, so repeated calls compound: 10 px becomes 40 px, then 160 px.
    touchSlop.set(recyclerView, touchSlop.getInt(recyclerView) * factor)
}
