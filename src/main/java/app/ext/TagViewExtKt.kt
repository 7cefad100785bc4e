/*
 * Extension setters that restyle a Tag in place and return it for chaining: one sets a clickable
 * or non-clickable grey style, the other a larger touch style.
 */
package app.ext

import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag

fun Tag.setClickableStyle(isClickable: Boolean): Tag {
    this.clickable = isClickable
    this.selected = false
    this.tagTextColor = GlamApp.appContext.getColor(R.color.guide_black)
    // Selected and normal text colors are made equal, so selection does not change the text color.
    this.tagTextSelectedColor = this.tagTextColor
    this.backgroundResId = if (isClickable) R.drawable.bg_tagview_club_grey else R.drawable.bg_tagview_club_grey_normal

    return this
}

fun Tag.applyTouchStyle(): Tag {
    this.tagTextSize = 16f
    this.tagTextColorResId = R.color.tagview_touch
    this.backgroundResId = R.drawable.bg_tagview_touch

    return this
}
