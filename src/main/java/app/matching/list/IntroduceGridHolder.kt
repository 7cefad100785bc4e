/*
 * Binds one grid row that shows four introductions taken from the child list of a single
 * Introduce. For each slot view it looks up the child views by id and fills in the thumbnail, the
 * name, the age with a verification badge, the job, and the address with a formatted distance. It
 * then wires the open-profile button, which calls the view model: a locked entry opens the unlock
 * dialog and an unlocked one opens the profile.
 */
package app.matching.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.DistanceFormatter
import app.common.util.ImageLoader
import app.databinding.MatchingListAdditionalBinding
import app.ext.ConsumeButtonStates
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import app.recycler.BaseViewHolder
import matching.main.MainMatchingViewModel

class IntroduceGridHolder(
    private val binding: MatchingListAdditionalBinding,
    private val viewModel: MainMatchingViewModel,
    private val imageLoader: ImageLoader
) : BaseViewHolder<Introduce>(binding.root) {

    /**
     * Slot ids in display order: slot i shows data.child[i], so the child list needs at least four
     * entries or indexing by position throws.
     */
    private val itemIds = arrayOf(R.id.item0, R.id.item1, R.id.item2, R.id.item3)

    override fun bind(data: Introduce) {
        itemIds.forEachIndexed { index, id ->
            val introduce = data.child[index]
            val layout = binding.root.findViewById<View>(id)!!
            val imageView = layout.findViewById<ImageView>(R.id.imageThumb)!!
            // Only the first image is used; getOrNull gives null for an empty list, and that null
            // is passed to the loader as is.
            imageLoader.load(imageView, introduce.images.getOrNull(0))

            val nameText = layout.findViewById<TextView>(R.id.textName)!!
            nameText.text = introduce.name

            val age = layout.findViewById<TextView>(R.id.textAge)!!
            // The comma prefix makes it read after the name, e.g. age 27 shows as ", 27".
            age.text = ", ${introduce.age}"
            // Only the end side gets a drawable; passing 0 for an unverified entry clears a badge
            // left over from an earlier bind.
            age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (introduce.isPhotoVerified) R.drawable.ic_verification_green_16x16 else 0,
                0
            )

            val textJob = layout.findViewById<TextView>(R.id.textJob)!!
            textJob.text = introduce.job


            val distance = DistanceFormatter.formatDistance(binding.root.resources, introduce.distance)
            val textAddress = layout.findViewById<TextView>(R.id.textAddress)!!
            textAddress.text = "${introduce.address} · $distance"

            val buttonUnlockSee = layout.findViewById<GlamConsumeButton>(R.id.buttonOpenProfile)!!
            ConsumeButtonStates.setUnlockSeeButton(
                buttonUnlockSee,
                introduce.isLock,
                R.color.guide_black
            )
            // A new listener is set on each bind and captures this slot's introduce; isLock is
            // read at click time, not at bind time.
            buttonUnlockSee.setOnClickListener {
                if (introduce.isLock) {
                    viewModel.openUnlockDialog(introduce, buttonUnlockSee)
                } else {
                    viewModel.openProfile(introduce)
                }
            }
        }
    }
}
