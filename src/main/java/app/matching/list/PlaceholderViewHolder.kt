/*
 * Binds nothing; the row shows only what its view already contains.
 */
package app.matching.list

import android.view.View
import app.recycler.BaseViewHolder
import com.jallelor.cupist.matching.data.Introduce

class PlaceholderViewHolder(view: View) : BaseViewHolder<Introduce>(view) {
    override fun bind(data: Introduce) {
    }
}
