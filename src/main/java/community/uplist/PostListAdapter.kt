/*
 * Renders a list of UpListItem rows from the view model's items, and each item's type decides
 * whether its position becomes a post row or a loading row. Post rows show the picture, nickname,
 * age and job/address, and they pass taps to the settable listener. Binding a loading row starts
 * its spinner and asks the view model to load the next page. The spinner stops again when
 * RecyclerView recycles that holder.
 */
package community.uplist

import android.view.ViewGroup
import app.recycler.BaseViewHolder
import app.livedata.BaseListAdapter
import app.common.util.ImageLoader
import app.common.util.toUrl
import app.community.repository.UpListItem
import app.databinding.CommunityListItemBinding
import app.databinding.LoadingItemBinding
import app.ext.createInflater
import app.ext.toArabicComma

class PostListAdapter(val viewModel: UPListViewModel, private val imageLoader: ImageLoader) :
    BaseListAdapter<UpListItem, BaseViewHolder<UpListItem>>(viewModel.items) {

    interface PostClickListener {
        fun onItemClick(item: UpListItem)
    }

    inner class PostViewHolder(
        private val binding: CommunityListItemBinding,
        private val imageLoader: ImageLoader
    ) : BaseViewHolder<UpListItem>(binding.root) {

        init {
            itemView.setOnClickListener {
                // Taps do nothing when no data is bound yet or when no listener is set.
                val item = data ?: return@setOnClickListener
                listener?.onItemClick(item)
            }
        }

        override fun bind(data: UpListItem) {
            itemView.isEnabled = data.isEnabled
            imageLoader.load(binding.imagePicture, data.picture.toUrl())
            binding.textNickname.text = data.nickname
            binding.textAge.text = ", ${data.age}".toArabicComma()
            binding.textJobAndAddress.text = "${data.job} \uff65 ${data.address}"
        }
    }

    inner class LoadingViewHolder(private val binding: LoadingItemBinding) : BaseViewHolder<UpListItem>(binding.root) {

        override fun bind(data: UpListItem) {
            binding.progress.spin()
            // Binding this row is what triggers paging, and the row passes its own item to
            // loadNext.
            viewModel.loadNext(data)
        }

        override fun onDetached() {
            super.onDetached()
            binding.progress.stopSpinning()
        }
    }

    var listener: PostClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UpListItem> {
        // Type 0 gets a post row, and every other type, such as 1, gets a loading row.
        return if (viewType == 0) {
            val binding = CommunityListItemBinding.inflate(createInflater(parent), parent, false)
            PostViewHolder(binding, imageLoader)
        } else {
            val binding = LoadingItemBinding.inflate(createInflater(parent), parent, false)
            LoadingViewHolder(binding)
        }
    }

    override fun getItemCount() = viewModel.items.size
    override fun getItemId(position: Int): Long = viewModel.items[position].hashCode().toLong()
    override fun getItemViewType(position: Int): Int = viewModel.items[position].type

    override fun onBindViewHolder(holder: BaseViewHolder<UpListItem>, position: Int) {
        holder.setData(viewModel.items[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder<UpListItem>) {
        super.onViewRecycled(holder)
        // A recycled loading row stops spinning here, and post rows keep the base onDetached
        // because they don't override it.
        holder.onDetached()
    }
}
