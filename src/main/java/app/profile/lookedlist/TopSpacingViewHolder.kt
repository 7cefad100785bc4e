package app.profile.lookedlist

import android.view.View
import com.jallelor.cupist.station.data.Station

/**
 * Top spacing view holder implementation
 *
 * @property view Item view
 */
class TopSpacingViewHolder(private val view: View) : BaseStationViewHolder(view) {

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
    }
}
