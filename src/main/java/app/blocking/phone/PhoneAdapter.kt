/*
 * Shows the view model's selectedPhones as rows, each with a name, a number and a select button.
 * The item count and each bound item come from getList(), and each holder binds one PhoneInfo.
 * Tapping the button flips its selected state, writes it into the item, relabels the button and
 * reports the item back to selectedPhones. uploadPhoneList later filters on that selected flag.
 */
package app.blocking.phone

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ext.inflateItemView
import app.livedata.BaseListAdapter
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.blocking.data.PhoneInfo

class PhoneAdapter(
    private val viewModel: BlockingPhoneViewModel
) : BaseListAdapter<PhoneInfo, BaseViewHolder<PhoneInfo>>(viewModel.selectedPhones) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder {
        return inflateItemView(R.layout.blocking_phone_list_phone_info_view, parent).let {
            PhoneViewHolder(it)
        }
    }

    override fun getItemCount(): Int {
        return getList().count()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PhoneInfo>, position: Int) {
        holder.setData(getList()[position])
    }

    inner class PhoneViewHolder(private val view: View) :
        BaseViewHolder<PhoneInfo>(view) {
        /**
         * The !! makes holder creation fail at once if the layout lacks any of these views.
         */
        private val nameView = view.findViewById<TextView>(R.id.textName)!!
        private val numberView = view.findViewById<TextView>(R.id.textNumber)!!
        private val selectButton = view.findViewById<Button>(R.id.buttonSelect)!!.apply {
            setOnClickListener {
                this@PhoneViewHolder.onSelectClicked(this@PhoneViewHolder, it)
            }
        }

        private fun onSelectClicked(holder: PhoneViewHolder, view: View) {
            val button = holder.selectButton
            // The button's own state is toggled first, and the item's selected flag is then set to
            // match it.
            button.isSelected = !button.isSelected
            holder.data?.selected = holder.selectButton.isSelected
            holder.updateSelectButton(holder.selectButton.isSelected)
            // The list reports the changed item, so the screen re-evaluates its upload button.
            holder.data?.let { viewModel.selectedPhones.replaceElement(it) }
        }

        override fun bind(data: PhoneInfo) {
            nameView.text = data.name
            // The leading zero puts the national number in domestic form, so 1012345678 shows as
            // 01012345678.
            numberView.text = "0${data.phoneNumber.nationalNumber}"
            // Resetting the button from the item keeps a recycled holder from showing a previous
            // row's state.
            selectButton.isSelected = data.selected
            updateSelectButton(data.selected)
        }

        private fun updateSelectButton(isSelected: Boolean) {
            selectButton.setText(if (isSelected) {
                R.string.more_blocking_friends_contacts_mobile_number_selected_button
            } else {
                R.string.button_select
            })
        }
    }
}
