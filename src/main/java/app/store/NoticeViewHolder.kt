/*
 * Shows the store's withdrawal notice followed by the "contact us" phrase as a tappable link. bind
 * registers a custom auto-link mode whose regex is that phrase, makes it bold and colored, and
 * then sets the text. A tap on a match equal to the phrase calls
 * ContactPermissionHelper.requestContacts with the root context.
 */
package app.store

import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkMode
import app.databinding.StoreHomeListNoticeBinding
import app.permission.ContactPermissionHelper

class NoticeViewHolder(
    private val binding: StoreHomeListNoticeBinding
) : BaseViewHolder<Unit>(binding.root) {

    private val resources = binding.root.resources

    init {
        // Only a match equal to the contact-us string is acted on; any other matched text is
        // ignored.
        binding.textWithdrawal.setAutoLinkOnClickListener { _, matchedText ->
            when (matchedText) {
                resources.getString(R.string.button_contact_us) -> {
                    ContactPermissionHelper.requestContacts(binding.root.context)
                }
            }
        }
    }

    override fun bind(data: Unit) {
        binding.textWithdrawal.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM)
        binding.textWithdrawal.setBoldAutoLinkModes(AutoLinkMode.MODE_CUSTOM)
        // The localized string is used as the regex pattern exactly as written, inside one capture
        // group.
        binding.textWithdrawal.setCustomRegex("(${resources.getString(R.string.button_contact_us)})")
        binding.textWithdrawal.setCustomModeColor(resources.getColor(R.color.guide_black_op70))
        binding.textWithdrawal.setSelectedStateColor(resources.getColor(R.color.guide_black_op70_pressed))
        binding.textWithdrawal.text = resources.getString(R.string.store_withdrawal_guide_text) + " " + resources.getString(R.string.button_contact_us)
    }
}
