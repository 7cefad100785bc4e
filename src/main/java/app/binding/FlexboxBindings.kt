/*
 * Rebuilds a FlexboxLayout as one inflated TextView per string, removing all earlier children
 * first so repeated calls replace rather than append.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.jallelor.cupist.R
import com.google.android.flexbox.FlexboxLayout

object FlexboxBindings {

    @JvmStatic
    fun bindTexts(view: FlexboxLayout, texts: List<String>?) {
        // A null list leaves the layout empty.
        view.removeAllViews()
        texts?.forEach { value ->
            val textView = view.createTextView()
            textView.text = value
            view.addView(textView)
        }
    }

    private fun FlexboxLayout.createTextView(): TextView {
        // Inflated with no parent, so the layout's own root layout attributes are not applied; the
        // params are set on the next line instead.
        val view = LayoutInflater.from(context).inflate(R.layout.text_box_attraction_profile, null) as TextView
        // Width wraps the text; height comes from a dimension resource, truncated to whole pixels.
        view.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, view.resources.getDimension(R.dimen.guide_btn_height_b).toInt())
        return view
    }
}
