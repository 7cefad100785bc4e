/*
 * Binds one Station to a profile card row and forwards taps to BelteNexViewModel. Views are looked
 * up once, and init sets their click handlers and which labels stay hidden, so bind only changes
 * what varies per station. In bind, the view model's resend-like flag and the station's liked flag
 * decide whether the action button offers a special like or shows it as sent. The photo, name, age
 * with an optional lock icon, and a job-and-distance line ordered by layout direction are then
 * filled in.
 */
package app.station.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recycler.BaseViewHolder
import app.common.util.DistanceFormatter
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.common.util.LayoutDirectionHelper
import app.ext.toArabicComma
import app.beltenex.BelteNexViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.jallelor.cupist.ui.widget.GuideChatTextView

class StationViewHolder(
    private val view: View,
    private val viewModel: BelteNexViewModel,
    private val imageLoader: ImageLoader
) : BaseViewHolder<Station>(view) {

    private val contentLayout:ConstraintLayout = itemView.findViewById(R.id.layoutContent)!!
    private val photoView = itemView.findViewById<ImageView>(R.id.imagePhoto)!!
    private val whiteAlphaView = itemView.findViewById<View>(R.id.whiteAlpha)!!
    private val nicknameText = itemView.findViewById<TextView>(R.id.textNickname)!!
    private val ageText = itemView.findViewById<TextView>(R.id.textAge)!!
    private val jobAddressText = itemView.findViewById<TextView>(R.id.textJobAndAddress)!!
    private val actionButton = itemView.findViewById<GlamConsumeButton>(R.id.buttonAction)!!
    private val deleteButton = itemView.findViewById<TextView>(R.id.buttonDelete)!!
    private val likeMessageText = itemView.findViewById<GuideChatTextView>(R.id.textLikeMessage)!!
    private val deleteIcon = itemView.findViewById<ImageView>(R.id.buttonIconDelete)!!
    private val deleteText = itemView.findViewById<TextView>(R.id.textDelete)!!
    private val deleteReturnButton = itemView.findViewById<TextView>(R.id.buttonDeleteReturn)!!
    private val notFoundText = itemView.findViewById<TextView>(R.id.textNotFound)!!
    private val connectionText = itemView.findViewById<TextView>(R.id.textConnection)!!
    private val chatButton = itemView.findViewById<TextView>(R.id.buttonChat)!!
    /**
     * Shown or hidden at the end of bind to match actionButton, which both bind branches make
     * visible.
     */
    private val positionButton = itemView.findViewById<View>(R.id.positionButton)!!

    /**
     * Runs once per holder, so these visibilities survive recycling; bind never changes the views
     * hidden here or the visibility of the three text views shown here.
     */
    init {
        itemView.setOnClickListener(::onItemClick)
        actionButton.setOnClickListener(::onActionClick)
        deleteButton.setOnClickListener(::onDeleteClick)
        deleteIcon.setOnClickListener(::onDeleteIconClick)
        whiteAlphaView.visibility = View.GONE
        nicknameText.visibility = View.VISIBLE
        ageText.visibility = View.VISIBLE
        jobAddressText.visibility = View.VISIBLE
        likeMessageText.visibility = View.GONE
        deleteText.visibility = View.GONE
        deleteReturnButton.visibility = View.GONE
        notFoundText.visibility = View.GONE
        connectionText.visibility = View.GONE
        chatButton.visibility = View.GONE
    }

    /**
     * A tap anywhere on the row asks the view model to remove the bound station, and it is ignored
     * while data is null.
     */
    private fun onItemClick(view : View) {
        this.data?.let {
            viewModel.emitRemove(it)
        }
    }

    /**
     * In the sent state bind disables this button, so only the enabled special-like state delivers
     * this click.
     */
    private fun onActionClick(view : View) {
        this.data?.let { viewModel.openSelroViaSender(it) }
    }

    /**
     * Both branches set the same background, delete text and visibilities and differ only in
     * action text and enabled state; for example, resend enabled with liked false gives an enabled
     * special-like button, and any other combination gives a disabled sent button.
     */
    override fun bind(data: Station) {
        // Special like button state
        if (viewModel.isResendLikeEnabled && !data.liked) {
            actionButton.setBackgroundResource(R.drawable.guide_btn_corner_glampink)
            data.nearby
            actionButton.setText(R.string.profile_special_like_button)
            actionButton.isEnabled = true
            deleteButton.visibility = View.VISIBLE // 删除按钮保留
            deleteButton.setText(R.string.button_deletion)
            actionButton.visibility = View.VISIBLE
            deleteIcon.visibility = View.GONE
        } else {
            actionButton.setBackgroundResource(R.drawable.guide_btn_corner_glampink)
            actionButton.setText(R.string.profile_special_like_sent_button)
            actionButton.isEnabled = false
            deleteButton.visibility = View.VISIBLE // 删除按钮保留
            deleteButton.setText(R.string.button_deletion)
            actionButton.visibility = View.VISIBLE
            deleteIcon.visibility = View.GONE
        }
        // Photo
        imageLoader.loadImage(photoView, ImageUrlHelper.toImageUrl(data.pictureUrl))

        // Name, age
        nicknameText.text = data.safeNickname
        // The comma and space are added before toArabicComma runs on the whole string, so age 27
        // becomes ", 27" before conversion.
        ageText.text = ", ${data.ageValue}".toArabicComma()
        // Only the end drawable is set: the lock icon when the station is not rated, and 0 (no
        // icon) when it is.
        ageText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (data.rated) 0 else R.drawable.ic_lock_small_black_op90_16x16_normal,
            0
        )

        // Job & address
        val address = DistanceFormatter.formatDistance(view.resources, data.distanceValue)
        // With job "J" and distance text "D", this gives "J · D" in left-to-right layouts and "D ·
        // J" in right-to-left ones; an empty job leaves just "D".
        jobAddressText.text = when (data.safeJob.length > 0) {
            true -> when {
                LayoutDirectionHelper.isRtl(view) -> "$address · ${data.safeJob}"
                else -> "${data.safeJob} · $address"
            }
            false -> address
        }

        // Position button follows the action button's visibility
        positionButton.visibility =  if ( (actionButton.visibility == View.VISIBLE) == true) View.VISIBLE else View.GONE
    }

    /**
     * Text delete button and delete icon both call deleteBelteNex.
     */
    private fun onDeleteClick(view: View) {
        this.data?.let { viewModel.deleteBelteNex(it) }
    }

    private fun onDeleteIconClick(view: View) {
        this.data?.let { viewModel.deleteBelteNex(it) }
    }
}
