/*
 * Holds a message-style row with a title, sub text, an optional icon, an optional action button
 * and an optional delete button, each configured from values carried by an Introduce. Views are
 * looked up once at construction and listeners are attached in init, so a click acts on whichever
 * item is bound at that moment. Delete removes the bound item from the view model's introduction
 * list, and the check button sends an accept event.
 */
package app.matching.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.TwoRowButton
import app.recycler.BaseViewHolder
import matching.main.MainMatchingViewModel

class ItemActionHolder(
    view: View,
    private val viewModel: MainMatchingViewModel
) : BaseViewHolder<Introduce>(view) {

    private var titleView = view.findViewById<TextView>(R.id.textTitle)!!
    private var subView = view.findViewById<TextView>(R.id.textSub)!!
    private var iconView = view.findViewById<ImageView>(R.id.imageMain)!!
    private var deleteButton = view.findViewById<ImageView>(R.id.buttonDelete)!!
    private var checkButton = view.findViewById<TwoRowButton>(R.id.buttonCheck)!!

    init {
        deleteButton.setOnClickListener(::onDeleteClick)
        checkButton.setOnClickListener(::onCheckClick)
    }

    private fun onDeleteClick(view: View) {
        // Does nothing when no item is bound.
        item?.let { viewModel.getIntroductions().remove(it) }
    }

    private fun onCheckClick(view: View) {
        if (item != null) {
            viewModel.sendAcceptEvent()
        }
    }

    override fun bind(data: Introduce) {
        titleView.setText(data.titleText)
        subView.setText(data.subText)
        // A value of 0 or below means there is no icon; GONE hides the view so it takes no space.
        if (data.iconImage > 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(data.iconImage)
        } else {
            iconView.visibility = View.GONE
        }

        // buttonText is read as a string resource id; 0 or below hides the button, otherwise its
        // title, background and title color are all set from the item's resource ids.
        if (data.buttonText > 0) {
            checkButton.visibility = View.VISIBLE
            checkButton.setTitle(itemView.resources.getString(data.buttonText))
            checkButton.setBackgroundResource(data.buttonBackground)
            // buttonTextColor is read as a color resource id.
            checkButton.getTitleTextView().setTextColor(itemView.resources.getColor(data.buttonTextColor))
        } else {
            checkButton.visibility = View.GONE
        }

        // The visibility of every view is set on each bind, so a reused holder keeps nothing from
        // its previous item.
        deleteButton.visibility = if (data.deletable) View.VISIBLE else View.GONE
    }
}
