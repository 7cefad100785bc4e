/*
 * Shows a full-width tutorial row in the station grid that the user can dismiss. Init looks up the
 * four views once and wires the confirm button. The base bind calls bindStation only when the item
 * differs from the last bound station, and bindStation fills the icon and texts according to the
 * category type. On confirm, the bound station is read back through getStation and passed to the
 * view model's dismissTutorialItem.
 */
package app.profile.lookedlist

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.station.ui.ListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station

/**
 * Tutorial view holder implementation
 *
 * @property view Item view
 * @property viewModel Feed view model
 */
class TutorialViewHolder(
    private val view: View,
    private val viewModel: ListViewModel,
) : BaseStationViewHolder(view) {
    /**
     * Tutorial image view
     */
    private val iconImage: ImageView

    /**
     * Tutorial title
     */
    private val titleText: TextView

    /**
     * Tutorial subtitle
     */
    private val subtitleText: TextView

    /**
     * Confirm button
     */
    private val confirmButton: Button

    /**
     * View holder initializer
     */
    init {
        // The !! makes a layout missing any of these four ids fail when the holder is built, not
        // later at bind.
        iconImage = view.findViewById(R.id.imageIcon)!!
        titleText = view.findViewById(R.id.textTitle)!!
        subtitleText = view.findViewById(R.id.textSubTitle)!!
        confirmButton = view.findViewById(R.id.buttonConfirm)!!
        confirmButton.setOnClickListener { onConfirmClick(it) }

        setFullSpan(true)
    }

    /**
     * Binds station
     *
     * @param item Station item
     */
    override fun bindStation(item: Station) {
        // Only "like_from" has tutorial content. Any other category blanks the icon and both
        // texts, so a reused holder keeps nothing from an earlier bind.
        when (item.categoryType) {
            "like_from" -> {
                iconImage.setImageResource(R.drawable.ic_tutorial_like_from)
                titleText.setText(R.string.station_like_tutorial_note_title)
                subtitleText.setText(R.string.station_like_tutorial_note_subtitle)
            }
            else -> {
                iconImage.setImageResource(0)
                titleText.text = ""
                subtitleText.text = ""
            }
        }
    }

    override fun clearStation() {
        super.clearStation()
    }

    /**
     * Called when confirm clicked
     *
     * @param view Button view
     */
    private fun onConfirmClick(view: View) {
        val station = getStation()
        // A click before any bind, or after clearStation, finds null and does nothing.
        if (station != null) {
            viewModel.dismissTutorialItem(station)
        }
    }
}
