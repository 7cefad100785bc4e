/*
 * Shows the shared gem-purchase dialog with a member's nickname and photo. The event info and
 * usage type go unchanged to GemPurchaseDialog, and onCreate fills the profile layout after the
 * base setup.
 */
package store.popup

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageLoader
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.statistics.data.StatisticsUsageType

/**
 * Gem purchase popup shown while a purchase event runs, before a profile is unlocked: the member's
 * photo and nickname above the event's products (GemPurchaseDialog picks them from the category).
 */
class EventPurchaseDialog(
    activity: Activity,
    private val imageLoader: ImageLoader,
    private val userProfileImagePath: String,
    private val userProfileName: String,
    eventInfo: EventInfoResponse?,
    usageType: StatisticsUsageType?
) : GemPurchaseDialog(activity, eventInfo, usageType) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.dialog_purchase_profile)
        setListeners()
        updateViews()
        // The nullable lookups skip the nickname or the photo when the layout has no such view
        // instead of throwing; the image path is loaded as given.
        findViewById<TextView>(R.id.textNickname)?.text = userProfileName
        findViewById<ImageView>(R.id.imageProfile)?.let { imageLoader.load(it, userProfileImagePath) }
    }
}
