package app.store

import base.BaseViewHolder
import app.databinding.StoreHomeListTitleBinding
import storelist.TitleItem

class TitleViewHolder(private val binding: StoreHomeListTitleBinding) :
    BaseViewHolder<TitleItem>(binding.root) {

    /**
     * Shows the title text only.
     */
    override fun bind(data: TitleItem) {
        binding.textTitle.text = data.title
    }
}
