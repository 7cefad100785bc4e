package app.profile.lookedlist

import android.view.View
import android.widget.TextView
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station

/**
 * Header view holder implementation
 *
 * @property view Item view
 */
class HeaderViewHolder(private val view: View) : BaseStationViewHolder(view) {
    /**
     * Header text view
     */
    private val headerText: TextView

    /**
     * View holder initializer
     */
    init {
        headerText = view.findViewById(R.id.textHeader)!!

        // Takes the whole row in a staggered grid.
        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
        // Redrawn only when the bound station changes; see bind in the base class.
        headerText.text = item.title
    }

    override fun clearStation() {
        super.clearStation()
    }
}
