/*
 * Shows a list of EditPhotoItem in a RecyclerView, and each item's type picks the holder: 3 is a
 * header, 4 is a "more" button, and anything else is a photo cell. Every holder stores the item it
 * last bound. Click listeners are set once in init and forward that stored item to the view model:
 * onPhotoClicked for the more button and selectPhoto for a photo. Photo cells also show a 1-based
 * selection number and a selected icon.
 */
package app.photo.di

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.databinding.GalleryListItemBinding
import app.ext.AdapterViewInflater
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import com.jallelor.cupist.ui.input.photo.item.HeaderPhotoItem
import app.livedata.BaseListAdapter
import app.livedata.ObservableList

class GalleryAdapter(
                     photoList: ObservableList<EditPhotoItem>,
                     val galleryViewModel: PhotoSelectViewModel,
                     val imageLoader: ImageLoader) : BaseListAdapter<EditPhotoItem, GalleryAdapter.BaseViewHolder>(photoList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType comes from getItemViewType, which is item.type. Only 3 and 4 get their own
        // layouts, and every other value, including 0, gets a data-bound photo cell.
        return when (viewType) {
            3 -> {
                val view = AdapterViewInflater.inflateItemView(this, R.layout.gallery_list_header_view, parent)
                HeaderViewHolder(view)
            }
            4 -> {
                val view = AdapterViewInflater.inflateItemView(this, R.layout.gallery_list_item_view, parent)
                MoreViewHolder(view)
            }
            else -> {
                val inflater = AdapterViewInflater.createInflater(this, parent)
                val binding = GalleryListItemBinding.inflate(inflater, parent, false)
                PhotoViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return getList().size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getList()[position]
        return item.type
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(getList()[position])
    }

    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind. The listeners call it through let, so a click before any bind
         * does nothing.
         */
        var item: EditPhotoItem? = null
            private set

        fun bind(item: EditPhotoItem) {
            // Stored before bindItem so that, after recycling, the listener registered once in
            // init acts on the item now shown.
            this.item = item
            bindItem(item)
        }

        abstract fun bindItem(item: EditPhotoItem)
    }

    // '더 가져오기' 버튼
    inner class MoreViewHolder(view: View) : BaseViewHolder(view) {
        // 더 가져오기 버튼 이미지
        private val image = view.findViewById<ImageView>(R.id.imagePhoto)!!

        init {
            itemView.setOnClickListener { item?.let { galleryViewModel.onPhotoClicked(it) } }
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            image.setImageResource(R.drawable.btn_facebook_photo_more)
        }

        /**
         * Nothing changes per item, because the image and listener are fixed in init.
         */
        override fun bindItem(item: EditPhotoItem) {}
    }

    inner class HeaderViewHolder(view: View) : BaseViewHolder(view) {
        private val headerText = view.findViewById<TextView>(R.id.textHeader)!!

        override fun bindItem(item: EditPhotoItem) {
            // Items with view type 3 must be HeaderPhotoItem instances, or this cast throws
            // ClassCastException.
            headerText.setText((item as HeaderPhotoItem).title)
        }
    }

    inner class PhotoViewHolder(private val binding: GalleryListItemBinding) : BaseViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { item?.let { galleryViewModel.selectPhoto(it) } }
        }

        override fun bindItem(item: EditPhotoItem) {
            // A type 0 item's path is loaded as given, while any other type reaching this holder
            // is first passed through ImageUrlHelper.toFullUrl.
            if (item.type == 0) {
                val path = item.path
                imageLoader.load(binding.imagePhoto, path)
            } else {
                val path = item.path
                imageLoader.load(binding.imagePhoto, ImageUrlHelper.toFullUrl(path))
            }
            val position = item.index
            // A negative index hides the badge. An index of 0 shows "1" and an index of 2 shows
            // "3", and the text is cleared when hidden so a recycled cell keeps no old number.
            if (position > -1) {
                binding.layoutNumber.visibility = View.VISIBLE
                binding.textNumber.text = (item.index + 1).toString()
            } else {
                binding.layoutNumber.visibility = View.GONE
                binding.textNumber.text = null
            }
            // Set on every bind, both ways, because holders are reused for other items.
            binding.iconSelected.visibility = if (item.selecting) View.VISIBLE else View.GONE
        }
    }
}
