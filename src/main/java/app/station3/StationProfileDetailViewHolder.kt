/*
 * Shows one station profile entry: photo, age, address, the time left before the entry expires,
 * and an action button whose state follows the unlock status. The action button opens an unlocked
 * profile or starts the unlock dialog, and the delete button removes the entry; both go through
 * lambdas supplied by the owner. Expiry is one day after createdDate and is measured against the
 * view model's current time on each bind.
 */
package app.station3

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.common.util.LayoutDirectionHelper
import app.databinding.TeldeRoUserListBinding
import app.di2.ResourceIds
import app.ext.ConsumeButtonStates
import app.ext.TimeAgoFormatter
import app.ext.toArabicComma
import teldero.StoreViewModel
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.StationTeldeRoDetail
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date

class StationProfileDetailViewHolder(
    private val viewModel: StoreViewModel,
    private val imageLoader: ImageLoader,
    private val binding: TeldeRoUserListBinding,
    private val unlockProfileWithDialog: (StationTeldeRoDetail, GlamConsumeButton) -> Unit,
    private val openProfile: (StationTeldeRoDetail) -> Unit,
    private val deleteUser: (StationTeldeRoDetail) -> Unit
): BaseViewHolder<StationTeldeRoDetail>(binding.root) {

    val itemView: View
        get() {
            return binding.root
        }

    /**
     * Listeners are attached once per holder and read holder.data at click time, so they act on
     * whatever item is bound at that moment. With no item bound, a click does nothing.
     */
    init {
        itemView.findViewById<GlamConsumeButton>(R.id.buttonAction)!!
            .setOnClickListener { onActionClicked(this, it) }
        itemView.findViewById<Button>(R.id.buttonDelete)!!
            .setOnClickListener{ onDeleteClicked(this, it) }
    }


    private fun onActionClicked(holder: StationProfileDetailViewHolder, view: View) {
        val item = holder.data
        if (item != null) {
            val itemProfile = holder.data
            if (itemProfile != null && itemProfile.isUnlocked) {
                holder.openProfile(item)
            } else {
                // The same GlamConsumeButton is passed along so the unlock flow can update the
                // button the user tapped.
                holder.unlockProfileWithDialog(item, holder.itemView.findViewById<GlamConsumeButton>(R.id.buttonAction)!!)
            }
        }
    }

    private fun onDeleteClicked(holder: StationProfileDetailViewHolder, view: View) {
        val item = holder.data
        if (item != null) {
            holder.deleteUser(item)
        }
    }

    override fun bind(data: StationTeldeRoDetail) {
        binding.setProfile(data)
        val itemView = binding.root
        val resources = itemView.resources
        val rtl = LayoutDirectionHelper.isRtl(itemView)
        // Example: an item created 6 hours ago gives 21,600,000 / 86,400,000 = 0.25, so 25.0. At
        // 24 hours or more the result reaches 100 and deleteUser is called, but binding still
        // finishes for this item.
        val progressPercent =
            computeProgress(viewModel.currentTime.time, data.createdDate.time)
        if (progressPercent >= 100.0) {
            deleteUser(data)
        }
        val imagePhoto = itemView.findViewById<CircleImageView>(R.id.imagePhoto)!!
        imageLoader.loadImage(
            imagePhoto,
            ImageUrlHelper.toFullUrl(
                data.safeViewedUserData.pictureUrl
            )
        )
        // toArabicComma is applied to the whole text, leading comma included.
        itemView.findViewById<TextView>(R.id.textAge)!!.setText((", " + data.safeViewedUserData.ageValue).toArabicComma())
        // The remaining time counts down to one day after the item was created
        itemView.findViewById<TextView>(R.id.textAddressAndTime)!!.setText(
            if (rtl) resources.getString(
                R.string.station_view_profile_list_remain_time,
                TimeAgoFormatter.formatRemaining(
                    Date(data.createdDate.time + 86400000),
                    viewModel.currentTime
                )
            ) + " \uff65 " + data.safeViewedUserData.safeAddress else (data.safeViewedUserData.safeAddress
                    + " \uff65 "
                    + resources.getString(
                R.string.station_view_profile_list_remain_time,
                TimeAgoFormatter.formatRemaining(
                    Date(data.createdDate.time + 86400000),
                    viewModel.currentTime
                )
            ))
        )
        val button = itemView.findViewById<GlamConsumeButton>(R.id.buttonAction)!!
        // The button is put in its consume state only while the profile is still locked.
        ConsumeButtonStates.setViewProfileButton(button, !data.isUnlocked)
    }

    // Percentage of one day that has passed since itemTime, truncated to a whole number
    private fun computeProgress(currentTime: Long, itemTime: Long): Float {
        // A createdDate later than the current time makes this negative. The later toInt truncates
        // toward zero, so 0.999 of a day gives 99, not 100.
        val passedTime = currentTime - itemTime
        return (100 * (passedTime / 86400000.0)).toInt().toFloat()
    }
}
