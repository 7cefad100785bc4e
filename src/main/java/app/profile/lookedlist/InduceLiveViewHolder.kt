package app.profile.lookedlist

import android.view.View
import android.widget.TextView
import app.station.ui.ListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station

/**
 * Layout view holder implementation
 *
 * @property view Item view
 * @property viewModel Feed view model
 */
class InduceLiveViewHolder(
    private val view: View,
    private val viewModel: ListViewModel,
) : BaseStationViewHolder(view) {
    /**
     * Action text
     */
    private val actionText: TextView

    /**
     * View holder initializer
     */
    init {
        actionText = view.findViewById(R.id.textAction)!!
        actionText.setOnClickListener { onActionClick(it) }

        // Spans every column only when the layout params are staggered grid ones.
        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
    }

    override fun clearStation() {
        super.clearStation()
    }

    /**
     * Called when action clicked
     *
     * @param view Button view
     */
    private fun onActionClick(view: View) {
        // The click touches only the view model's loaded event; the bound station is not read.
        viewModel.clearLoadedEvent()
    }
}
