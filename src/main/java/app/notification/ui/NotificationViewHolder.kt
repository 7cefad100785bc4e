/*
 * Binds one station notification to a list row. bind hides club-type rows, sets the row's selected
 * state from the read flag, and fills the attachment, picture, time and message text by category
 * type. It then reports the item to the view model as read. Only the five community types get a
 * picture and text; other types get empty values. Click and long click both act on the bound item,
 * marking it read locally before passing it to the view model as an event or a post click.
 */
package app.notification.ui

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.common.util.TimeFormatter
import app.ext.fromHtml
import app.ext.highlightKeys
import app.notification.model.NotificationType
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.StationNotification
import station.notification.StationNotificationViewModel

class NotificationViewHolder(
    view: View,
    private val viewModel: StationNotificationViewModel,
    private val imageLoader: ImageLoader
) : BaseViewHolder<StationNotification>(view) {

    private val resources: Resources = view.resources

    private val pictureImage : ImageView = view.findViewById(R.id.imagePicture)!!
    private val attachmentImage : ImageView = view.findViewById(R.id.imageAttachment)!!
    private val contextText : TextView = view.findViewById(R.id.textContext)!!
    private val timeText : TextView = view.findViewById(R.id.textTime)!!

    /**
     * Types that get an attachment, a sender picture and message text; any other type falls to the
     * empty branches below.
     */
    private val COMMUNITY_TYPES = setOf<NotificationType>(
        NotificationType.CommunityComment,
        NotificationType.CommunityChildComment,
        NotificationType.CommunityCommentLike,
        NotificationType.CommunityUP,
        NotificationType.CommunityUPBundle
    )

    /**
     * Any type in this set makes bind collapse the row to GONE, though the row is still filled and
     * reported as read.
     */
    private val CLUB_TYPES = setOf<NotificationType>(
        NotificationType.ClubDeletedByAdmin,
        NotificationType.ClubFeedComment,
        NotificationType.ClubJoinApprove,
        NotificationType.ClubJoinRequest,
        NotificationType.ClubKicked,
        NotificationType.ClubMemberOut,
        NotificationType.ClubNewFeed,
        NotificationType.ClubNewNotice,
        NotificationType.ClubOutCompete,
        NotificationType.ClubTotal
    )

    init {
        // data is null until the first bind, and then a click does nothing.
        itemView.setOnClickListener { data?.let {
            markRead(it, isRead = true)
            viewModel.dispatchEvent(it)
        }}
        // The listener returns true whether or not data is set, so a long press is consumed and
        // the click listener does not also fire.
        itemView.setOnLongClickListener { data?.let {
            markRead(it, isRead = true)
            viewModel.postClick(it)
        }; true }
    }

    override fun bind(data: StationNotification) {
        // Club notifications are not shown in this list
        itemView.visibility = if(data.categoryType in CLUB_TYPES) View.GONE else View.VISIBLE
        // No flag is passed here, so only the selected state is refreshed from the item's current
        // isRead; reused rows would otherwise keep the previous item's state.
        markRead(data)

        bindAttachment(data)
        bindPicture(data)
        bindTime(data)
        bindContext(data)

        // Runs on every bind, after the row is filled, including for hidden club rows.
        viewModel.markRead(data)
    }

    private fun bindAttachment(data: StationNotification) {
        val attachmentUrl = if(data.categoryType in COMMUNITY_TYPES) data.data.appeal.attachmentPictureSmall else ""
        // The attachment is visible only for a community type with a non-empty URL; otherwise it
        // is GONE, though the loader is still called.
        attachmentImage.visibility = if(data.categoryType in COMMUNITY_TYPES && attachmentUrl.length > 0) View.VISIBLE else View.GONE

        imageLoader.load(attachmentImage, attachmentUrl)
    }

    private fun bindPicture(data: StationNotification) {
        // Comment types use the commenter's picture, the like type uses the appeal owner's
        // picture, and the two UP types use the up-user's small path.
        val pictureUrl : String = when(data.categoryType) {
            NotificationType.CommunityComment ->
                data.data.comment.user.profilePictureSmall
            NotificationType.CommunityChildComment ->
                data.data.comment.user.profilePictureSmall
            NotificationType.CommunityCommentLike ->
                data.data.appeal.user.profilePictureSmall
            NotificationType.CommunityUP ->
                ImageUrlHelper.toImageUrl(data.data.appealUpUser.pathSmall)
            NotificationType.CommunityUPBundle ->
                ImageUrlHelper.toImageUrl(data.data.appealUpUser.pathSmall)
            else -> {
                ""
            }
        }


        imageLoader.load(pictureImage, ImageUrlHelper.toImageUrl(pictureUrl))
    }


    private fun bindContext(data: StationNotification) {
        // Each branch fills a string resource template. %1$s gets the HTML-encoded nickname, and
        // for comment types %2$s gets the encoded body. Angle brackets or ampersands in user text
        // therefore stay literal when fromHtml parses the result.
        contextText.text = when (data.categoryType) {
            NotificationType.CommunityComment -> {
                var context = resources.getString(R.string.station_noti_appeal_comment);
                // highlightKeys runs while the placeholder is still in the template, before the
                // nickname replaces it.
                context = context.highlightKeys("%1\$s")
                context = context.replace(
                    "%1\$s",
                    TextUtils.htmlEncode(data.data.comment.user.nickname)
                );
                context = context.replace("%2\$s", TextUtils.htmlEncode(data.data.comment.body));

                context.fromHtml()
            }
            NotificationType.CommunityChildComment -> {
                var context = resources.getString(R.string.station_noti_appeal_comment);
                context = context.highlightKeys("%1\$s")
                context = context.replace(
                    "%1\$s",
                    TextUtils.htmlEncode(data.data.comment.user.nickname)
                );
                context = context.replace("%2\$s", TextUtils.htmlEncode(data.data.comment.body));

                context.fromHtml()
            }
            NotificationType.CommunityCommentLike -> {
                var context = resources.getString(R.string.station_noti_appeal_comment_like);
                context = context.highlightKeys("%1\$s")
                context = context.replace(
                    "%1\$s",
                    TextUtils.htmlEncode(data.data.appeal.user.nickname)
                );

                context.fromHtml()
            }
            NotificationType.CommunityUP -> {
                var context = resources.getString(R.string.station_noti_appeal_up);
                context = context.highlightKeys("%1\$s")
                context = context.replace(
                    "%1\$s",
                    TextUtils.htmlEncode(data.data.appealUpUser.nickname)
                );

                context.fromHtml()
            }
            NotificationType.CommunityUPBundle -> {
                var context = resources.getString(R.string.station_noti_appeal_up_bundle);
                context = context.highlightKeys("%1\$s")
                context = context.replace(
                    "%1\$s",
                    TextUtils.htmlEncode(data.data.appealUpUser.nickname)
                );
                // The count goes into %2$d as plain digits, so an upCount of 3 inserts "3" with no
                // encoding.
                context = context.replace(
                    "%2\$d",
                    data.data.appeal.upCount.toString()
                );

                context.fromHtml()
            }
            else -> ""
        }

    }

    private fun bindTime(data: StationNotification) {
        timeText.text = TimeFormatter.timeAgo(data.createdDate)
    }

    /**
     * A null isRead leaves the item's flag as it is, while a value overwrites it first. The row is
     * selected while unread: isRead false gives isSelected true.
     */
    private fun markRead(data: StationNotification, isRead: Boolean? = null) {
        isRead?.let { data.isRead = it }
        itemView.isSelected = data.isRead.not()
    }
}
