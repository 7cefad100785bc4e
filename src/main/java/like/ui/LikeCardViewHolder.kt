/*
 * Binds a NearbyUser into a profile card: two photos, an optional tagline that moves the content
 * block's top margin, name, age text, a verification badge, a locale-dependent distance label and
 * a like button styled by relation state. Clicks on the card and its three buttons go back to the
 * view model with the currently bound item, and each handler does nothing when item is null. The
 * like button's styling in bindLikeButton and its click handling branch on the same RelationUtils
 * checks, so changing one relation case usually means changing both.
 */
package like.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ImageLoader
import nearby.NearbyViewModel as LikeViewModel
import app.ext.ConsumeButtonStates
import app.ext.IntDpConverter
import app.ext.toArabicComma
import app.nearby.NearbyUser
import com.jallelor.cupist.R
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.data.RelationUtils
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import app.recycler.BaseViewHolder
import java.util.Locale

class LikeCardViewHolder(view: View, private val imageLoader: ImageLoader, private val viewModel: LikeViewModel)
    : BaseViewHolder<NearbyUser>(view) {


    /**
     * Each lookup is forced non-null with !!, so a layout missing any of these ids fails when the
     * holder is constructed.
     */
    private val cardView = view.findViewById<CardView>(R.id.user_card)!!
    private val imagePicture1 = view.findViewById<ImageView>(R.id.image_picture1)!!
    private val imagePicture2 = view.findViewById<ImageView>(R.id.image_picture2)!!
    private val taglineText = view.findViewById<TextView>(R.id.text_tagline)!!
    private val contentLayout = view.findViewById<ConstraintLayout>(R.id.layout_content)!!
    private val nameText = view.findViewById<TextView>(R.id.text_name)!!
    private val ageLocationText = view.findViewById<TextView>(R.id.text_age_location)!!
    private val distanceText = view.findViewById<TextView>(R.id.text_distance)!!
    private val likeButton = view.findViewById<GlamConsumeButton>(R.id.like_button)!!
    private val dismissButton = view.findViewById<ImageButton>(R.id.dismiss_button)!!
    private val superLikeButton = view.findViewById<ImageButton>(R.id.super_like_button)!!


    /**
     * Both margins are converted to pixels once per holder: 10dp when a tagline shows and 28dp
     * when it is hidden.
     */
    private val topMarginWithText = IntDpConverter.dpToPx(10)

    private val topMarginWithoutText = IntDpConverter.dpToPx(28)



    /**
     * Listeners are set once here, not in bind, and they read item only at click time, so a
     * recycled holder acts on the user it last bound.
     */
    init {
        view.setOnClickListener(this::onCardClick)
        likeButton.setOnClickListener(this::onLikeButtonClick)
        dismissButton.setOnClickListener(this::onDismissClick)
        superLikeButton.setOnClickListener(this::onSuperLikeClick)
    }


    /**
     * The trailing let {} discards the result of selectNearby so the function returns Unit whether
     * or not item is null.
     */
    private fun onCardClick(view: View): Unit = item?.let {
        viewModel.selectNearby(it)
    }.let {}


    /**
     * With no like yet, this sends a like, and the callback puts the button into CONSUMING. A
     * pending received like is accepted, and a connected pair goes to onClickItem. Any other
     * state, such as a sent like or a disconnection, does nothing.
     */
    private fun onLikeButtonClick(view: View) = item?.let {
        if (RelationUtils.isNoneLikeState(it.relation)) {
            viewModel.like(it) {
                this.getLikeButton().state = GlamConsumeButton.ButtonState.CONSUMING
            }
        } else if (RelationUtils.isAcceptLikeState(it.relation)) {
            viewModel.acceptLike(it)
        } else if (RelationUtils.isConnectedState(it.relation)) {
            viewModel.onClickItem(it)
        }
        Unit
    } ?: Unit


    private fun onDismissClick(view: View) = item?.let {
        viewModel.openItemMoreDialog(it)
    } ?: Unit


    private fun onSuperLikeClick(view: View) = item?.let {
        viewModel.superLike(it)
    } ?: Unit


    /**
     * The checks run in this order and only the first match applies. If none matches, the button
     * keeps the text, colors and state from its previous bind.
     */
    private fun bindLikeButton(user: NearbyUser) {
        when {
            RelationUtils.isNoneLikeState(user.relation) -> {

                this.likeButton.setTextColor(this.likeButton.resources.getColor(R.color.guide_white))
                this.likeButton.setBackgroundResource(R.drawable.guide_btn_corner_glamblue)

                // In the no-like state, ConsumeButtonStates sets the button from the free-like
                // count returned by getLikeStatus, which is 0 when no count is present.
                ConsumeButtonStates.setLikeButton(this.likeButton, getLikeStatus())
            }


            RelationUtils.isBelteNexState(user.relation) -> {

                this.likeButton.state = GlamConsumeButton.ButtonState.DEACTIVE


                if (user.isSelroVia) {
                    this.likeButton.setText(R.string.profile_special_like_sent_button)
                } else {
                    this.likeButton.setText(R.string.button_sent_like)
                }


                this.likeButton.setTextColor(this.likeButton.resources.getColor(R.color.guide_white))
                this.likeButton.setBackgroundResource(R.drawable.guide_btn_corner_disabled_light)
            }


            RelationUtils.isAcceptLikeState(user.relation) -> {

                this.likeButton.state = GlamConsumeButton.ButtonState.ACTIVE


                if (user.likePath == LikePath.Nearby.code) {
                    if (user.isSelroVia) {
                        this.likeButton.setText(R.string.button_accept_special_like)
                    } else {
                        this.likeButton.setText(R.string.button_accept_like)
                    }
                    this.likeButton.setBackgroundResource(R.drawable.guide_btn_corner_glamblue)
                } else {
                    if (user.isSelroVia) {
                        this.likeButton.setText(R.string.button_accept_special_like)
                    } else {
                        this.likeButton.setText(R.string.button_accept_like)
                    }
                    this.likeButton.setBackgroundResource(R.drawable.guide_btn_corner_glamblue)
                }


                this.likeButton.setTextColor(this.likeButton.resources.getColor(R.color.guide_white))
            }


            RelationUtils.isConnectedState(user.relation) -> {

                this.likeButton.state = GlamConsumeButton.ButtonState.ACTIVE


                this.likeButton.setText(R.string.button_conversations)


                this.likeButton.setTextColor(this.likeButton.resources.getColor(R.color.guide_black))
                this.likeButton.setBackgroundResource(R.drawable.guide_btn_corner_white)
            }


            RelationUtils.isDisconnectedState(user.relation) -> {

                this.likeButton.state = GlamConsumeButton.ButtonState.DEACTIVE


                this.likeButton.setText(R.string.button_conversations)


                this.likeButton.setTextColor(this.likeButton.resources.getColor(R.color.guide_white_op60))
                this.likeButton.setBackgroundResource(R.drawable.guide_btn_corner_disabled_dark)
            }
        }
    }


    override fun bind(data: NearbyUser) {


        this.imageLoader.load(this.imagePicture1, data.profilePath1)
        this.imageLoader.load(this.imagePicture2, data.profilePath2)


        // An empty activityStatus hides the tagline with GONE and uses the larger margin. The cast
        // uses as?, so layout params without margins leave the margin unchanged.
        if (data.activityStatus.isNotEmpty()) {

            this.taglineText.setText(data.activityStatus)
            this.taglineText.visibility = View.VISIBLE

            (this.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                this.topMarginWithText
        } else {

            this.taglineText.setText(data.activityStatus)
            this.taglineText.visibility = View.GONE

            (this.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                this.topMarginWithoutText
        }


        this.nameText.setText(data.name)


        // The age is prefixed with ", " before toArabicComma. For example, age 27 gives ", 27"
        // before that conversion.
        this.ageLocationText.setText((", " + data.age).toArabicComma())


        // Only the end drawable slot is used. Passing 0 clears it, so a recycled row drops a
        // previous user's badge.
        this.ageLocationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (data.isPhotoVerified) R.drawable.ic_verification_green_16x16 else 0,
            0
        )


        // The 1609-per-mile divisor treats distance as meters. In the US locale, anything under
        // 161 uses the string template with "0.1mi.", and otherwise miles get one decimal; for
        // example, 4828 gives "3.0mi.".
        val distanceTextContent = if (Locale.getDefault().country == Locale.US.country) {
            if (data.distance < 161)
                itemView.resources.getString(
                    R.string.nearby_main_list_far_section_header_title,
                    "0.1mi."
                )
            else
                String.format("%.1fmi.", data.distance / 1_609f)
        } else {
            // Outside the US locale, under 300 uses the template with "100m" and under 1000
            // divides by 10 then multiplies by 10. Anything else is shown in km with one decimal;
            // for example, 2500 gives "2.5km".
            when {
                data.distance < 300 -> itemView.resources.getString(
                    R.string.nearby_main_list_far_section_header_title,
                    "100m"
                )
                data.distance < 1000 -> "${data.distance / 10 * 10}m"
                else -> String.format("%.1fkm", data.distance / 1_000f)
            }
        }

        this.distanceText.setText(distanceTextContent)

        this.bindLikeButton(data)
    }


    /**
     * Falls back to 0 when the free-like count holds no value.
     */
    private fun getLikeStatus() = viewModel.getActivityLikeManager().getFreeLikeCount().value ?: 0


    /**
     * The like callback in onLikeButtonClick uses this accessor to switch the button into
     * CONSUMING.
     */
    fun getLikeButton() = likeButton
}
