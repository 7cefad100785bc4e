package app.binding

import android.widget.TextView

object IntBindingAdapter {

    @JvmStatic
    fun bindStartDrawable(view: TextView, startDrawableResId: Int?) {
        // A null id becomes 0, which clears the start drawable.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawableResId ?: 0, 0, 0, 0)
    }

    @JvmStatic
    fun setText(view: TextView, textResId: Int) {
        // 0 names no text and leaves the view's text as it is.
        if (textResId != 0) view.setText(textResId)
    }
}
