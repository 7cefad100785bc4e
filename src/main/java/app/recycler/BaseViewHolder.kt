package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(
	itemView: View,
) :
	RecyclerView.ViewHolder(itemView) {
	var data: T? = null
		private set

	/**
	 * data is stored before bind runs, so bind can read it.
	 */
	fun setData(item: T) {
		this.data = item
		this.bind(item)
	}

	abstract fun bind(data: T)

	open fun onDetached() {
	}

	open fun clearData() {
		this.data = null
	}
}
