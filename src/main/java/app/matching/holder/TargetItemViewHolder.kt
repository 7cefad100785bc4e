/*
 * Binds one match-target row. The icon shows only for a non-zero drawable. The title carries a hot
 * label, or else a new label when the remote config enables it, or else no label. The select
 * button posts the target with the source "custom_page".
 */
package app.matching.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.matching.TargetMatchingViewModel
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.matching.data.TargetMatchingItem

class TargetItemViewHolder(view: View, viewModel: TargetMatchingViewModel) : BaseViewHolder<TargetMatchingItem>(view) {

    private val icon = itemView.findViewById<ImageView>(R.id.imageIcon)!!
    private val title = itemView.findViewById<TextView>(R.id.textTitle)!!
    private val selectButton = itemView.findViewById<Button>(R.id.buttonSelect)!!

    init {
        selectButton.setOnClickListener {
            // Reads data at click time, so the listener set once follows whichever item was bound
            // last; it does nothing when there is no matching type.
            data?.let {
                it.matchingType?.let {
                    viewModel.postSource("custom_page", it)
                }
            }
        }
    }

    override fun bind(data: TargetMatchingItem) {

        // With a null matching type nothing is changed, so a reused row keeps the previous item's
        // icon and title.
        data.matchingType?.let {
            if (it.drawableRes != 0) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(it.drawableRes)
            } else {
                icon.visibility = View.GONE
            }
            title.setText(it.desc)
            if (it.hot) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_label_hot_small_magenta_30x13,0)
            } else if (it.isNew && RemoteConfigManager.getInstance().isHighlightNewCustomPicks) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_label_new_small_magenta_30x13,0)
            } else {
                title.setCompoundDrawables(null, null, null, null)
            }
        }
    }
}
