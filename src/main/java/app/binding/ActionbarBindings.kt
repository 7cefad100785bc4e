/*
 * Static data-binding adapters that write into a GlamNewActionbar by finding its child views by
 * id. Each item setter empties the left or right container before adding, so a new binding value
 * replaces the old items instead of appending to them. setItems and setSingleItem both clear the
 * same right container, so the one applied last decides what shows there.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.widget.GlamNewActionbar

object ActionbarBindings {

    @JvmStatic
    fun setItems(actionbar: GlamNewActionbar, list: List<GlamNewActionbar.BarItem>?) {
        actionbar.findViewById<LinearLayout>(R.id.rightItemContainer)!!.removeAllViews()
        list?.forEach(actionbar::addRightItem)
    }

    @JvmStatic
    fun setPrimaryItem(actionbar: GlamNewActionbar, item: GlamNewActionbar.BarItem?) {
        actionbar.findViewById<LinearLayout>(R.id.leftItemContainer)!!.removeAllViews()
        item?.let(actionbar::addLeftItem)
    }

    @JvmStatic
    fun setSingleItem(actionbar: GlamNewActionbar, item: GlamNewActionbar.BarItem?) {
        actionbar.findViewById<LinearLayout>(R.id.rightItemContainer)!!.removeAllViews()
        item?.let(actionbar::addRightItem)
    }

    @JvmStatic
    fun setContentAlpha(actionbar: GlamNewActionbar, alpha: Float) {
        actionbar.findViewById<View>(R.id.contentView)!!.alpha = alpha
    }

    @JvmStatic
    fun setTitle(actionbar: GlamNewActionbar, title: String?) {
        // A null title is shown as an empty string, which clears any earlier title.
        actionbar.findViewById<TextView>(R.id.titleView)!!.text = (title ?: "")
    }

}
