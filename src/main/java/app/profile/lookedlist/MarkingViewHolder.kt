package app.profile.lookedlist

import android.view.View
import com.jallelor.cupist.station.data.Station

/**
 * Marking like view holder implementation
 *
 * @property view Item view
 */
class MarkingViewHolder(private val view: View) : BaseStationViewHolder(view) {

    /**
     * View holder initializer
     */
    init {
        // Spans the whole row in a staggered grid; binding draws nothing.
        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
    }
}
