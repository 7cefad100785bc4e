package like.ui

import android.view.View
import app.recycler.BaseViewHolder

/** A row that only shows its layout (the nearby list's header, skeleton and empty rows): nothing to bind. */
class PlaceholderViewHolder<T>(view: View) : BaseViewHolder<T>(view) {
    override fun bind(data: T) {
    }
}
