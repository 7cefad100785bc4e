/*
 * Shows a fixed "more picks" row in the target-matching list. The icon, title and trailing hot
 * label never depend on the bound item, and tapping the select button asks the view model to
 * refresh.
 */
package app.matching.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.matching.TargetMatchingViewModel
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.TargetMatchingItem

class AdditionalViewHolder(view: View, private val viewModel: TargetMatchingViewModel) : BaseViewHolder<TargetMatchingItem>(view) {

    private val icon = itemView.findViewById<ImageView>(R.id.imageIcon)!!
    private val title = itemView.findViewById<TextView>(R.id.textTitle)!!
    private val selectButton = itemView.findViewById<Button>(R.id.buttonSelect)!!

    init {
        // The listener is set once in init rather than in bind, since the action ignores the bound
        // item and the holder is reused across rows.
        selectButton.setOnClickListener {
            viewModel.triggerRefresh()
        }
    }

    override fun bind(data: TargetMatchingItem) {


        icon.visibility = View.VISIBLE
        icon.setImageResource(R.drawable.ic_customize_matching_glam)
        title.setText(R.string.custom_introduction_hometab_more_picks)
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_label_hot_small_magenta_30x13,0)
    }
}
