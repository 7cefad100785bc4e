/*
 * Shows a store section heading by setting the title text from the bound TitleItem.
 */
package app.store

import app.recycler.BaseViewHolder
import app.databinding.StoreHomeListTitleBinding
import reward.TitleItem

class TitleViewHolder(private val binding: StoreHomeListTitleBinding) :
    BaseViewHolder<TitleItem>(binding.root) {

    override fun bind(data: TitleItem) {
        binding.textTitle.setText(data.title)
    }
}
