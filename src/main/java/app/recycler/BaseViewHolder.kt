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
		cancelJobs()
	}

	/** Stops the work the holder started for its item (a detached holder runs none). */
	open fun cancelJobs() {
	}

	open fun clearData() {
		this.data = null
	}

	/** The bound item; the list holders read it under this name. */
	val item: T?
		get() = data

	fun bindItem(item: T) = setData(item)

	open fun detach() = onDetached()

	/** A recycled holder lets go of what its bind set up (unbind); the item stays readable. */
	open fun recycle() = unbind()

	open fun unbind() {
	}

	/** Frees what the holder keeps for its whole life (timers, scopes); it is not bound again. */
	open fun release() {
	}
}
