package app.profile.lookedlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jallelor.cupist.station.data.Station

/**
 * Base view holder to provide basic binding behaviour
 *
 * @param view Item view
 */
abstract class BaseStationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Station data
     */
    private var station: Station? = null

    /**
     * Binds station
     *
     * @param item Station data
     */
    fun bind(item: Station) {
        // An equal station skips bindStation, so subclasses redraw only on change; clearStation
        // resets this so the next bind always runs.
        if (station != item) {
            station = item
            bindStation(item)
        }
    }

    /**
     * Binds station
     *
     * @param item Station data
     */
    abstract fun bindStation(item: Station)

    /**
     * Gets station
     *
     * @return Station data
     */
    protected fun getStation(): Station? {
        return station
    }

    /**
     * Sets whether the item spans all columns of a staggered grid
     *
     * @param fullSpan Whether the item spans all columns
     */
    fun setFullSpan(fullSpan: Boolean) {
        // With layout params of any other type, this does nothing.
        val params = (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
        params?.isFullSpan = fullSpan
    }

    /**
     * Updates the page index of the bound station
     *
     * @param count Station count
     */
    open fun onCountChanged(count: Int) {
        // Does nothing when no station is bound; otherwise stores count as pageIndex and lets
        // subclasses react.
        station?.let {
            it.pageIndex = count
            onStationBound(it)
        }
    }

    /**
     * Called after the bound station was updated
     *
     * @param data Station data
     */
    protected open fun onStationBound(data: Station) {
    }

    /**
     * Clears station
     */
    open fun clearStation() {
        station = null
    }

    /** The bound station (null while unbound), as the row's click handlers read it. */
    fun getItem(): Station? = station

    /** Whether the row takes taps. */
    fun setHolderEnabled(enabled: Boolean) {
        itemView.isEnabled = enabled
    }

    /** Called when the adapter recycles the row: the next bind draws again. */
    open fun recycle() {
        clearStation()
    }
}
