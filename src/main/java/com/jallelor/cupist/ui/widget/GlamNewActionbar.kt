/*
 * A FrameLayout that inflates its own layout and keeps two LinearLayout containers. Callers build
 * BarItem objects and pass them to addLeftItem or addRightItem. Each item turns itself into a view
 * with createView, sized and styled from the bar's resources, and the view is appended to the
 * chosen container. Items hold their settings, not their views, so anything set on an item is read
 * only when its view is created.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jallelor.cupist.R

/**
 * The action bar of the newer screens: a title in the middle, one primary item on the left and any
 * number of items on the right. The items come from the view models as [BarItem]s and are bound
 * through app.binding.ActionbarBindings.
 */
class GlamNewActionbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** What a view model hands the bar: one of its items. */
    interface ActionbarState

    /**
     * An item is a recipe for a view, not a view: every addItem call builds a fresh one, so adding
     * the same item twice shows two views.
     */
    abstract class BarItem : ActionbarState {
        /** View.VISIBLE, INVISIBLE or GONE, applied to the item's view when it is added. */
        var visibility: Int = View.VISIBLE

        /**
         * The parent is the container the view will go into; its resources and context supply
         * sizes, theme and colours.
         */
        abstract fun createView(parent: ViewGroup): View
    }

    /**
     * An icon item; [title], when given, is its content description.
     */
    class IconItem(
        private val resources: Resources? = null,
        private val icon: Int = 0,
        private val title: CharSequence? = null,
        private val onClick: ((View) -> Unit)? = null
    ) : BarItem() {

        /**
         * Shorthand for an icon with a click action and no content description.
         */
        constructor(resources: Resources?, leftDrawable: Int, onClick: (View) -> Unit) :
            this(resources, leftDrawable, null, onClick)

        override fun createView(parent: ViewGroup): View {
            // The icon view is a square as wide and tall as the action bar, with the icon centred
            // unscaled.
            val size = parent.resources.getDimensionPixelSize(R.dimen.v2_actionbar_height)
            // Resources given to the item take precedence, but the bar's own resources are used
            // when none are given.
            val itemResources = resources ?: parent.resources
            val description = title
            return ImageView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER
                // An icon of 0 means no drawable, which leaves a blank square that can still take
                // taps.
                if (icon != 0) {
                    setImageDrawable(itemResources.getDrawable(icon, parent.context.theme))
                }
                contentDescription = description
                // Without an action no listener is set, so the view stays unclickable.
                onClick?.let { action -> setOnClickListener { action(it) } }
            }
        }
    }

    class TextItem(
        private val resources: Resources?,
        private val text: Int,
        private val onClick: ((View) -> Unit)? = null
    ) : BarItem() {

        /**
         * Read only in createView, so setEnabled must be called before the item is added for it to
         * show.
         */
        private var enabled = true

        /** A disabled text item is drawn in its disabled state colour and takes no taps. */
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        override fun createView(parent: ViewGroup): View {
            val padding = parent.resources.getDimensionPixelSize(R.dimen.v2_cell_padding_left_right)
            // The label is resolved from the item's resources if it has them, otherwise from the
            // bar's.
            val label = (resources ?: parent.resources).getString(text)
            return TextView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                // The dimension is already in pixels, hence COMPLEX_UNIT_PX, which avoids scaling
                // it a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.guide_font_sub_title))
                // A colour state list, so the text colour follows the view's enabled state.
                setTextColor(parent.resources.getColorStateList(R.color.guide_state_black, parent.context.theme))
                setText(label)
                isEnabled = enabled
                onClick?.let { action -> setOnClickListener { action(it) } }
            }
        }
    }

    private val leftItemContainer: LinearLayout
    private val rightItemContainer: LinearLayout

    init {
        // The layout is inflated straight into this FrameLayout. Both containers must exist in it,
        // or the non-null assertions throw while the bar is being built.
        inflate(context, R.layout.widget_glam_new_actionbar, this)
        leftItemContainer = findViewById<LinearLayout>(R.id.leftItemContainer)!!
        rightItemContainer = findViewById<LinearLayout>(R.id.rightItemContainer)!!
    }

    fun addLeftItem(item: BarItem) {
        addItem(leftItemContainer, item)
    }

    fun addRightItem(item: BarItem) {
        addItem(rightItemContainer, item)
    }

    private fun addItem(container: LinearLayout, item: BarItem) {
        // Visibility is copied onto the new view before it is attached, and the view goes after
        // any already in the container.
        container.addView(item.createView(container).apply { visibility = item.visibility })
    }
}
