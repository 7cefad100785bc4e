/*
 * Binds one related user into its card: thumbnail, nickname, age, optional description, address,
 * and the lock state of the open-profile button. A tap on that button passes the bound user and
 * the button to the view model, and does nothing while no user is bound.
 */
package app.relateduser

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.data.remote.RelatedUser
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import app.ext.ConsumeButtonStates
import app.ext.toArabicComma
import app.profile.UserProfileViewModel
import app.common.util.ImageLoader

class RelatedUserViewHolder(view: View, private val imageLoader: ImageLoader, private val viewModel: UserProfileViewModel): BaseViewHolder<RelatedUser>(view) {
    /**
     * Each view is looked up once at construction and asserted non-null, so the inflated layout
     * must contain all six ids or creating the holder throws.
     */
    private val imageThumb = view.findViewById<ImageView>(R.id.imageThumb)!!
    private val nicknameText = view.findViewById<TextView>(R.id.textName)!!
    private val ageText = view.findViewById<TextView>(R.id.textAge)!!
    private val descriptionText = view.findViewById<TextView>(R.id.textCause)!!
    private val addressText = view.findViewById<TextView>(R.id.textAddress)!!
    private val buttonOpenProfile = view.findViewById<GlamConsumeButton>(R.id.buttonOpenProfile)!!

    init {
        buttonOpenProfile.setOnClickListener {
            data?.let {
                viewModel.requestRelatedUserAction(it, buttonOpenProfile)
            }
        }
    }

    override fun bind(data: RelatedUser) {
        // The image is cleared first so that a recycled row never shows the previous user's
        // picture.
        imageLoader.clear(imageThumb)
        // Only the first picture is used, and an empty list leaves the thumbnail blank.
        data.pictures.getOrNull(0)?.let {
            imageLoader.load(imageThumb, it.path)
        }
        nicknameText.text = data.nickName
        // For example, age 27 becomes ", 27" before toArabicComma is applied.
        ageText.text = ", ${data.age}".toArabicComma()
        if (data.description.isNotEmpty()) {
            descriptionText.text = data.description
            descriptionText.visibility = View.VISIBLE
        } else {
            // The text is reset as well as hidden so that a recycled row keeps no old description.
            descriptionText.text = ""
            descriptionText.visibility = View.GONE
        }
        addressText.text = data.address
        ConsumeButtonStates.setLikeCandidateButton(buttonOpenProfile, data.isLock)
    }
}
