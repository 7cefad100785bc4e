package app.profile.lookedlist

import android.view.View
import android.widget.Button
import app.station.ui.ListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import com.pnikosis.materialishprogress.ProgressWheel

/**
 * More view holder
 *
 * @property view More view
 * @property viewModel Feed view model
 */
class MoreViewHolder(
    private val view: View,
    private val viewModel: ListViewModel,
) : BaseStationViewHolder(view) {
    /**
     * More progress wheel
     */
    private val progressWheel: ProgressWheel

    /**
     * More button
     */
    private val moreButton: Button

    /**
     * View holder initializer
     */
    init {
        // The spinner runs from bind until clearStation, whatever the button's visibility.
        progressWheel = view.findViewById(R.id.progress)!!
        moreButton = view.findViewById<Button>(R.id.buttonMore)!!
            .also { it.setOnClickListener { onMoreClick(it) } }

        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station data
     */
    override fun bindStation(item: Station) {
        // Start loading
        progressWheel.spin()
        // Update button visibility
        updateButtonVisibility(item)
    }

    /**
     * Clearing the station first means a later bind with the same station redraws.
     */
    override fun clearStation() {
        super.clearStation()

        progressWheel.stopSpinning()
    }

    /**
     * Marks the station as not checked and shows the more button
     */
    fun unmarkFavorite() {
        // Both favorite methods do nothing when no station is bound.
        val station = getStation()
        if (station != null) {
            station.checked = false
            updateButtonVisibility(station)
        }
    }

    /**
     * Marks the station as checked and hides the more button
     */
    fun markFavorite() {
        val station = getStation()
        if (station != null) {
            station.checked = true
            updateButtonVisibility(station)
        }
    }

    /**
     * Called when more button clicked
     *
     * @param view Button view
     */
    private fun onMoreClick(view: View) {
        val station = getStation()
        // Loads only while checked is false. markFavorite sets it and hides the button, and
        // unmarkFavorite restores both.
        if (station != null && !station.checked) {
            // Pass this view holder so the view model can report back
            viewModel.loadNext(station.categoryType, station.lastStationId, this)
        }
    }

    /**
     * Updates button visibility
     *
     * @param station Station
     */
    private fun updateButtonVisibility(station: Station) {
        // GONE, not INVISIBLE, so the button takes no space while checked.
        moreButton.visibility = if (station.checked) View.GONE else View.VISIBLE
    }
}
