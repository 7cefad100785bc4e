/*
 * Custom ConstraintLayout that inflates the product_view layout into itself when constructed and
 * fills its image, point, percent and price children from a ProductItem. Child views are reached
 * through cachedView, which keeps each successful findViewById result in a map keyed by view id.
 * setItemInternal runs the field setters in a fixed order and then makes the whole view clickable.
 * A click marks the view selected, and setSelected passes every selection change on to the
 * listener stored through setListener. Each setter catches its own exception, so one failing field
 * does not stop the ones after it.
 */
package com.jallelor.cupist.purchase.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jallelor.cupist.R

class ProductView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Holds only views that were found; a missing id is never stored, so it is searched again on
     * every call.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    private var listener_: OnSelectionChangedListener? = null

    class ProductItem {

    }

    init {
        inflateLayout(context)
    }

    private fun createRowLayout(): LinearLayout {
        return LinearLayout(context).apply {
            // Both values are WRAP_CONTENT, so the row sizes itself to its children.
            layoutParams = LinearLayout.LayoutParams(-2, -2)
            orientation = LinearLayout.HORIZONTAL
            // Forcing LTR keeps the children in the same left-to-right order even under a
            // right-to-left locale.
            layoutDirection = LAYOUT_DIRECTION_LTR
        }
    }

    private fun resetState() {
    }

    private fun inflateLayout(context: Context) {
        // If the service is missing or is not a LayoutInflater, nothing is inflated, cachedView
        // later returns null and the setters' casts throw into their catch blocks.
        when (val systemService = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) {
            else -> {
                (if (systemService is LayoutInflater) systemService else null)
                    ?.inflate(R.layout.product_view, this, true)
            }
        }
    }

    private fun onItemClick(view: ProductView, clickedView: View?) {
        // Always passes true, so a click never deselects; it routes through the overridden
        // setSelected and so reaches the listener.
        view.setSelected(selected = true)
    }

    private fun setImageLabel(item: ProductItem?) {
        try {
            (cachedView(R.id.imageLabel) as ImageView).apply {
                this@ProductView.resources
                // the item carries no fields, so nothing can be shown without it
                item!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The setters are independent of each other, and the click listener is attached only after all
     * of them have run.
     */
    private fun setItemInternal(item: ProductItem?) {
        resetState()
        setImageLabel(item)
        setPoint(item)
        setPercent(item)
        setPrice(item)
        setOnClickListener {
            onItemClick(this@ProductView, it)
        }

    }

    private fun setPercent(item: ProductItem?) {
        try {
            (cachedView(R.id.percentText) as TextView).apply {
                item!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing first keeps repeated calls from stacking icons; the icon and the empty row are
     * added before the null check on item, so they appear even when item is null.
     */
    private fun setPoint(item: ProductItem?) {
        try {
            (cachedView(R.id.pointLayout) as LinearLayout)?.removeAllViews()
            val imageView = ImageView(this.context).apply {
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(this@ProductView.resources.getDrawable(R.drawable.ic_gem_small_blue_20x20))
            }
            (cachedView(R.id.pointLayout) as LinearLayout)?.addView(imageView)
            val layout = createRowLayout()
            (cachedView(R.id.pointLayout) as LinearLayout)?.addView(layout)
            item!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPrice(item: ProductItem?) {
        try {
            (cachedView(R.id.priceText) as TextView).apply {
                item!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Runs after the framework state is updated, so a listener reading isSelected sees the new
        // value.
        listener_?.onSelectionChanged(this, selected)
    }

    fun getData(): ProductItem? {
        return null
    }

    fun getListener(): OnSelectionChangedListener? {
        return this.listener_
    }

    fun setData(data: ProductItem?) {
    }

    fun setListener(value: OnSelectionChangedListener?) {
        this.listener_ = value
    }

    fun cachedView(viewId: Int): View? {
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            } else {
                view = null
            }
        }
        return view
    }

    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(view: ProductView, selected: Boolean)
    }

}
