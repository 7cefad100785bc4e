/*
 * Shows hashtags in a RecyclerView. setItems replaces the whole list and redraws every row, and
 * each row's click forwards its hashtag to the listener set through setListener.
 */
package app.search.di

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HashtagSearchItemBinding
import com.jallelor.cupist.community.data.HashTag

/**
 * The hashtag suggestions under the post editor's text (EditorFragment): one row a hashtag, "#name"; a tap hands the
 * hashtag's id and name to the listener, which puts it into the text. Written from its caller.
 */
class SearchAdapter : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    interface Listener {
        fun onItemClick(id: String?, name: String)
    }

    /**
     * Null until setListener runs, so taps before that do nothing.
     */
    private var listener: Listener? = null
    private val items = mutableListOf<HashTag>()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setItems(list: List<HashTag>) {
        // The list is copied, so later changes to the caller's list do not show until setItems is
        // called again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(HashtagSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: HashtagSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(hashTag: HashTag) {
            // A null name shows as a bare "#" and is passed on as an empty string.
            binding.hashtagText.text = "#${hashTag.name.orEmpty()}"
            itemView.setOnClickListener { listener?.onItemClick(hashTag.id, hashTag.name.orEmpty()) }
        }
    }
}
