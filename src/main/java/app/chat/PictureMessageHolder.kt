/*
 * Renders a picture-style chat bubble on top of BubbleViewHolder's padding, corner and time
 * helpers. The attached and cornering flags set the bubble padding and the text corner radii.
 * Unattached messages show the opponent picture and a time label, and the time label is hidden for
 * "Special" messages. Tapping the picture only asks the view model to check its pending flag.
 */
package app.chat

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.room.ChatRoomViewModel
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.ui.widget.GuideChatTextView
import de.hdodenhof.circleimageview.CircleImageView

class PictureMessageHolder(view: View, private val viewModel: ChatRoomViewModel, private val imageLoader: ImageLoader) : BubbleViewHolder(view) {

    private val rootView = view
    private val contentLayout = view.findViewById<ConstraintLayout>(R.id.layoutContent)!!
    private val pictureImage = view.findViewById<CircleImageView>(R.id.imagePicture)!!
    private val messageText = view.findViewById<GuideChatTextView>(R.id.textMessage)!!
    private val timeText = view.findViewById<TextView>(R.id.textTime)!!

    init {
        // Passing this holder lets the handler reach the view model held by this holder.
        pictureImage.setOnClickListener {
            onPictureClick(this, it)
        }
    }

    private fun onPictureClick(holder: PictureMessageHolder, itemView: View) {
        holder.viewModel.checkPendingFlag()
    }

    // Loads the opponent's picture unless the current state is "X" or no picture URL is set
    private fun loadPicture(message: ChatMessage) {
        // When isAttached is true the picture is hidden and nothing is loaded.
        if (message.isAttached) {
            pictureImage.visibility = View.GONE
        } else {
            pictureImage.visibility = View.VISIBLE

            val currentProfile = viewModel.getConnectionState()
            val opponentImageUrl: String? = message.opponent?.pictureUrl
            // The URL must be non-null and non-empty. When it isn't, or when the connection
            // state's value is "X", only the loading drawable is shown as a placeholder.
            if (currentProfile.value != "X" && opponentImageUrl?.isNotEmpty() == true) {
                imageLoader.load(pictureImage, message.opponent?.pictureUrl?.let { ImageUrlHelper.toFullUrl(it) }, R.drawable.ic_image_loading_84x84)
            } else {
                imageLoader.showPlaceholder(pictureImage, R.drawable.ic_image_loading_84x84)
            }
        }
    }

    override fun renderMessage(item: ChatMessage) {
        applyBubblePadding(contentLayout, item.isAttached, item.isCornering)

        messageText.text = item.body
        // Only the first radius differs: smallPadding when cornering, largePadding otherwise. The
        // last radius is smallPadding either way.
        if (item.isCornering) {
            messageText.setCornerRadii(smallPadding, largePadding, largePadding, smallPadding)
        } else {
            messageText.setCornerRadii(largePadding, largePadding, largePadding, smallPadding)
        }

        loadPicture(item)

        timeText.text = formatTime(item.localCreatedAt)
        timeText.visibility = if (!item.isAttached && item.type != "Special") View.VISIBLE else View.GONE
    }

}
