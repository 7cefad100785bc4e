/*
 * Decides what happens to each incoming NotificationData: whether it is dropped, which badges it
 * bumps, whether an in-app listener gets it, or whether it becomes a system notification.
 * handleNotification is the entry point. It filters through shouldShowNotification, posts the raw
 * data to the event bus and updates badges. It then hands the data either to a NotificationEvent
 * subscriber or, if visible, to postNotification. postNotification builds the text, title,
 * channel, count and id, may wait for an avatar image, then posts the notification plus a group
 * summary through showNotificationCompat. Badge totals, preference flags and per-sender and
 * per-type counters live in the injected PrefManager and NotificationRepository.
 */
package app.di3

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.ext.TimeAgoFormatter
import app.ext.fromHtml
import app.logging.AppLogger

import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.splash.SplashActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import app.badge.BadgeType
import badge.source.BadgeRepository

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import me.leolin.shortcutbadger.ShortcutBadger

import app.notification.model.NotificationGroup as NotificationCategory2
import app.notification.model.NotificationEvent
import app.notification.model.NotificationRepository
import app.notification.model.NotificationType
import app.notification.model.NotificationUtils

/**
 * Keeps no mutable fields of its own. Everything it changes lives in the injected preference
 * store, notification repository and badge repository, so those objects carry the state between
 * calls.
 */
class NotificationHandler(
        private val prefManager: PrefManager,
        private val context: Context,
        private val resources: Resources,
        private val imageLoader: ImageLoader,
        val notificationManagerCompat: NotificationManagerCompat,
        private val notificationRepository: NotificationRepository,
        private val profileRepository: ProfileDataSource,
        private val badgeRepository: BadgeRepository
) {

    /**
     * Parses the JSON carried in data.message for Chatting notifications. Both getNotificationText
     * and shouldShowNotification use it, so a chat payload that is filtered and then posted is
     * parsed twice.
     */
    private val messageAdapter: JsonAdapter<ChatMessage>

    init {
        // KotlinJsonAdapterFactory lets Moshi build the ChatMessage adapter by Kotlin reflection,
        // so Kotlin constructor parameters and nullability are respected.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        messageAdapter = moshi.adapter(ChatMessage::class.java)
    }


    private fun createContentIntent(data: NotificationData): PendingIntent {
        val notificationIntent = SplashActivity.newIntent(context, true, data)
        // The request code is the type's band, or the fixed fallback when the type is null.
        // Android shares a PendingIntent between calls with the same request code and an equal
        // intent. FLAG_UPDATE_CURRENT then makes that shared intent carry the extras of the newest
        // data.
        val uniqueRc = data.type?.band ?: 1000000000
        // FLAG_IMMUTABLE is only added from API 23, where the flag exists. Newer platform levels
        // reject PendingIntents that declare no mutability flag.
        return PendingIntent.getActivity(context, uniqueRc, notificationIntent, if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * isInternal is true for the in-app banners (showInActivity, showInFragment) and false for the
     * tray (postNotification). Only HighRated and SelroViaReceived change wording with it. Types
     * not listed, such as Ranking-only extras or ConnectionInternal, fall through to the empty
     * string.
     */
    private fun getNotificationText(data: NotificationData, isInternal: Boolean): CharSequence {
        var text: CharSequence = ""
        when (data.type) {
            // Only a message whose type is "Body" supplies text, and a null body becomes "". A
            // parse failure is logged and leaves the text empty instead of throwing to the caller.
            NotificationType.Chatting -> try {
                val chatMessage = messageAdapter.fromJson(data.message)
                if (chatMessage != null) {
                    val messageText = if (chatMessage.type == "Body") chatMessage.body else ""
                    text = messageText ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
            NotificationType.Ranking -> text = resources.getString(R.string.rank_rank1_congratulation_notification_subtitle)
            // The in-app variant is HTML-formatted and passed through fromHtml, while the tray
            // variant is used as a plain string.
            NotificationType.HighRated -> if (isInternal) {
                text = resources.getString(R.string.android_notification_high_rated, data.user.shortNickname).fromHtml()
            } else {
                text = resources.getString(R.string.notification_high_rated_in, data.user.shortNickname)
            }
            NotificationType.LikeCheck -> text = resources.getString(R.string.notification_saw_profile, data.user.shortNickname)
            NotificationType.Connection -> text = resources.getString(R.string.notification_connected, data.user.shortNickname)
            NotificationType.CommunityCommentLike -> text = resources.getString(R.string.notification_appeal_comment_like, data.user.shortNickname)
            NotificationType.CommunityChildComment -> text = resources.getString(R.string.notification_appeal_commet_reply, data.user.shortNickname, data.dataObject.comment.safeBody)
            NotificationType.SelroViaReceived -> text = if (isInternal) resources.getString(R.string.notification_special_like_inside, data.user.shortNickname, data.message) else resources.getString(R.string.notification_special_like_outside, data.user.shortNickname, data.message)
            NotificationType.CommunityComment -> text = resources.getString(R.string.notification_appeal_comment, data.user.shortNickname)
            NotificationType.LikeReceived -> text = resources.getString(R.string.notification_likes_me, data.user.shortNickname)
            // Uses the current user's own nickname, not the sender's. A nickname longer than 8
            // characters is cut to its first 8 plus "...", so a 10-character name shows 8
            // characters and the dots. An 8-character name is kept whole.
            NotificationType.IntroduceRegular -> text = resources.getString(R.string.notification_introduction, if (profileRepository.myNickname.length > 8) (profileRepository.myNickname.subSequence(0, 8).toString() + "...") else profileRepository.myNickname)
            NotificationType.RatingComplete -> text = resources.getString(R.string.notification_rating_complete)
            NotificationType.InvitationReceived -> text = resources.getString(R.string.notification_invite_from, data.user.shortNickname)
            // EventRegular, EventCustom and PendingPurchase show the server message verbatim.
            NotificationType.EventRegular -> text = data.message
            // The number is drawn from 10 to 20 inclusive on every call, so the in-app and tray
            // texts for the same data can show different values.
            NotificationType.Deactivated -> text = resources.getString(R.string.notification_inactive_account, (10..20).random())
            NotificationType.PictureReviewApproved -> text = resources.getString(R.string.notification_photo_approval)
            NotificationType.JoinReviewApproved -> text = resources.getString(R.string.notification_approved_join)
            NotificationType.BankbookApproved -> text = resources.getString(R.string.notification_purchase_gem_complete)
            NotificationType.IntroductionPayUser -> text = resources.getString(R.string.notification_paid_one_more_introduction)
            NotificationType.IntroductionAttractuser -> text = resources.getString(R.string.notification_attractive_one_more_introduction)
            NotificationType.IntroductionInducement -> text = resources.getString(R.string.notification_check_today_introduction)
            NotificationType.CommunityUP -> text = resources.getString(R.string.station_noti_appeal_up, data.user.shortNickname)
            NotificationType.CommunityUPBundle -> text = resources.getString(R.string.station_noti_appeal_up_bundle, data.user.shortNickname, data.dataObject.appeal.upCount)
            NotificationType.VerificationApprove -> text = resources.getString(R.string.identify_verification_notification_approve)
            NotificationType.VerificationDecline -> text = resources.getString(R.string.identify_verification_notification_decline)
            NotificationType.ProfileBoost -> text = resources.getString(R.string.notification_profile_boost)
            NotificationType.EventCustom -> text = data.message
            NotificationType.InvitationSent -> text = resources.getString(R.string.notification_invite_to, data.user.shortNickname)
            NotificationType.DuplicatedSession -> text = resources.getString(R.string.notification_signed_in_another_device)
            NotificationType.ActivateInducement -> text = resources.getString(R.string.notification_please_come_back)
            NotificationType.MyTeldeRo -> text = resources.getString(R.string.notification_viewing_my_profile, data.user.shortNickname)
            NotificationType.PendingPurchase -> text = data.message
            else -> {}
        }
        return text
    }

    // Additional per-category notification, posted from Android N on
    private fun showNotificationCompat(data: NotificationData, title: String, contentText: CharSequence) {
        // Posts only from API 24, matching postNotification, which sets the group key only from
        // that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }

        // Without a type there is no channel or group to post under, so nothing is shown.
        val type = data.type ?: return
        val category1 = type.channel
        val category2 = category1.group
        val color = resources.getColor(R.color.guide_glam_magenta)
        
        // Connection and Notice categories get no such notification
        if (category2 == NotificationCategory2.Connection || category2 == NotificationCategory2.Notice) {
            // Types whose group is Connection or Notice get no summary. Their individual
            // notifications are still posted by postNotification.
            return
        }
        
        // Uses the same group key as the child notification and marks this one as the group
        // summary. Posting it under category2.groupId means each group keeps one summary, which
        // the next call replaces. The InboxStyle summary text is the group's title.
        val builder = NotificationCompat.Builder(context, category1.channelId)
                .setSmallIcon(R.drawable.notification_center_logo_white)
                .setColor(color)
                .setStyle(NotificationCompat.InboxStyle().setSummaryText(resources.getString(category2.titleRes)))
                .setGroup(category2.key)
                .setGroupSummary(category2 != NotificationCategory2.Connection)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(contentText)

        // The summary opens the same PendingIntent as the child built from this data.
        val pOpenIntent: PendingIntent = createContentIntent(data)
        builder.setContentIntent(pOpenIntent)

        // Show the notification
        notificationManagerCompat.notify(category2.groupId, builder.build())
    }

    /**
     * Community types raise the launcher badge by 1 and add 1 to the StationNotificationTab count.
     * The second list only raises the launcher badge. Any other type, for example LikeCheck,
     * Ranking or MyTeldeRo, leaves badges unchanged. handleNotification calls this before its
     * listener check, so badges rise even when the data is delivered in-app.
     */
    fun handleBadgeForType(data: NotificationData) {
        when (data.type) {
            NotificationType.CommunityCommentLike,
            NotificationType.CommunityChildComment,
            NotificationType.SelroViaReceived,
            NotificationType.CommunityComment,
            NotificationType.CommunityUP,
            NotificationType.CommunityUPBundle -> {
                updateBadgeCount(context)
                badgeRepository.addBadgeCount(BadgeType.StationNotificationTab, 1)
            }

            NotificationType.Chatting,
            NotificationType.HighRated,
            NotificationType.Connection,
            NotificationType.LikeReceived,
            NotificationType.IntroduceRegular,
            NotificationType.RatingComplete,
            NotificationType.InvitationReceived,
            NotificationType.EventRegular,
            NotificationType.Deactivated,
            NotificationType.PictureReviewApproved,
            NotificationType.JoinReviewApproved,
            NotificationType.BankbookApproved,
            NotificationType.IntroductionPayUser,
            NotificationType.IntroductionAttractuser,
            NotificationType.IntroductionInducement,
            NotificationType.VerificationApprove,
            NotificationType.VerificationDecline,
            NotificationType.ProfileBoost -> {
                updateBadgeCount(context)
            }
            else -> {}
        }
    }

    fun postNotification(data: NotificationData) {
        // Uses tray wording (isInternal false).
        val contentText = getNotificationText(data, false)
        val date = TimeAgoFormatter.toLocalTime(data.timeStamp)
        // A null type returns here, after the text is built but before any counter is changed.
        val type = data.type ?: return
        
        // Chatting counts per sender id and other types count per type. These counters feed
        // setNumber below, so the increment must come before the read.
        if (type == NotificationType.Chatting) {
            notificationRepository.incrementUserCount(data.user.safeId)
        } else {
            notificationRepository.incrementCount(type)
        }

        // For Ranking, the ranking code picks one of three specific titles, and any other code
        // gets the generic ranked title. Other types use their title resource. A value of 0 means
        // none and gives "", because getString(0) would throw Resources.NotFoundException.
        val title = when (type) {
            NotificationType.Chatting -> data.user.shortNickname
            NotificationType.Ranking -> {

                when (data.dataObject.ranking) {
                    "NT53-A" -> resources.getString(R.string.rank_rank1_congratulation_notification_title)
                    "NT53-B" -> resources.getString(R.string.rank_rank2_congratulation_notification_title)
                    "NT53-C" -> resources.getString(R.string.rank_rank3_congratulation_notification_title)
                    else -> resources.getString(R.string.rank_ranked_congratulation_notification_title)
                }
            }
            else -> if (type.title != 0) resources.getString(type.title) else ""
        }

        val category1 = type.channel
        val category2 = category1.group

        // One profile setting governs both sound and vibration.
        val isVibrateNotificationOn = profileRepository.isVibrate
        val color = resources.getColor(R.color.guide_glam_magenta)
        
        val builder = NotificationCompat.Builder(context, category1.channelId)
                .setTicker(contentText)
                .setWhen(date.time)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.notification_center_logo_white)
                .setColor(color)
                .setAutoCancel(true)

        val pOpenIntent: PendingIntent = createContentIntent(data)
        builder.setContentIntent(pOpenIntent)

        // The group key matches the summary posted by showNotificationCompat, so the platform
        // bundles them from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup(category2.key)
        }

        // Style carrying the full content text and the title
        val bigTextStyle = NotificationCompat.BigTextStyle(builder)
        // Expanded view shows the full text and title. The style is bound to this builder and then
        // set on it explicitly.
        bigTextStyle.bigText(contentText)
        bigTextStyle.setBigContentTitle(title)
        builder.setStyle(bigTextStyle)

        // When on, the default sound and the type's own vibration pattern are used. When off, all
        // defaults are cleared and a zero-length pattern is set. From Android O the channel's
        // settings take precedence over these builder calls.
        if (isVibrateNotificationOn) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
            builder.setVibrate(type.vibration)
        } else {
            builder.setDefaults(0)
            builder.setVibrate(longArrayOf(0, 0))
        }

        // 4 equals NotificationManager.IMPORTANCE_HIGH. Setting high priority gives the same
        // heads-up behaviour on releases before channels.
        if (category1.importance == 4) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH) // for heads-up notification
        }
        
        if (type == NotificationType.VerificationApprove || type == NotificationType.VerificationDecline) {
            // The avatar loaded below replaces this icon when the user has a picture URL and the
            // load succeeds.
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_picture_verification_notification))
        }

        // The badge number on the notification is the counter incremented above. A third chat from
        // the same sender shows 3 if nothing reset the count in between.
        if (type == NotificationType.Chatting) {
            builder.setNumber(notificationRepository.getUserCount(data.user.safeId))
        } else if (type == NotificationType.HighRated) {
            builder.setNumber(notificationRepository.getCount(type))
        }

        // The try covers id computation and image loading. A sender id that safeId.toInt() cannot
        // parse throws NumberFormatException, which is logged, and nothing is posted. Per-sender
        // types get band plus sender id, so with a band of 5000 sender 42 always maps to 5042 and
        // replaces that sender's previous notification. CommunityComment uses the post id's hash
        // instead.
        try {
            // Overwrite with IDs for certain types
            val notificationId = when (data.type) {
                // One notification per sender and type
                NotificationType.Chatting,
                NotificationType.LikeCheck,
                NotificationType.Connection,
                NotificationType.CommunityCommentLike,
                NotificationType.CommunityChildComment,
                NotificationType.SelroViaReceived -> type.band + data.user.safeId.toInt()

                // One notification per target post
                NotificationType.CommunityComment -> type.band + data.dataObject.appeal.id.hashCode()

                null -> 100000
                else -> type.id
            }

            // With no URL both notifications are posted at once. Otherwise posting waits for the
            // image callback, and a failed load still posts, just without a large icon.
            val imageUrl = data.user.pictureUrlSmall
            if (imageUrl.isNullOrEmpty()) {
                notificationManagerCompat.notify(notificationId, builder.build())
                showNotificationCompat(data, title, contentText)
            } else {
                // The callbacks run later, outside this try block, so exceptions thrown inside
                // them are not caught or logged here.
                imageLoader.load(imageUrl, object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(drawable: Drawable?) {
                        notificationManagerCompat.notify(notificationId, builder.build())
                        showNotificationCompat(data, title, contentText)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        builder.setLargeIcon(resource)
                        notificationManagerCompat.notify(notificationId, builder.build())
                        showNotificationCompat(data, title, contentText)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

    }

    /**
     * The in-app banner gets internal wording, the join-complete flag and the sender's small
     * picture URL. It touches no counters or badges.
     */
    fun showInActivity(activity: Activity, data: NotificationData) {
        NotificationHelper.showNotification(activity, data, getNotificationText(data, true), profileRepository.isJoinComplete, data.user.pictureUrlSmall)
    }

    fun showInFragment(fragment: Fragment, data: NotificationData) {
        NotificationHelper.showNotificationInFragment(fragment, data, getNotificationText(data, true), profileRepository.isJoinComplete, data.user.pictureUrlSmall)
    }

    /**
     * handleNotification uses this to send data to a NotificationEvent subscriber instead of the
     * tray.
     */
    fun isListeningForEvents(): Boolean {
        return EventBusUtils.getFromResumeToPauseEventBus().hasSubscriberForEvent(NotificationEvent::class.java)
    }

    fun handleNotification(data: NotificationData, skipEvents: Boolean = false) {
        // Filtered data touches neither the bus nor the badges.
        if (!shouldShowNotification(data)) {
            return
        }

        // The raw data is always posted once it passes the filter, regardless of skipEvents or
        // isVisible.
        EventBusUtils.getFromResumeToPauseEventBus().post(data)

        handleBadgeForType(data)

        // skipEvents forces the tray path even when a listener exists. Otherwise a listener
        // receives a NotificationEvent and no system notification is posted. DuplicatedSession
        // also sends ANOTHER_DEVICE_LOGIN.
        if (!skipEvents && isListeningForEvents()) {
            EventBusUtils.getFromResumeToPauseEventBus().post(NotificationEvent(data))
            if (data.type == NotificationType.DuplicatedSession) {
                EventBusUtils.getFromResumeToPauseEventBus().post(EventBusEnumMessage.ANOTHER_DEVICE_LOGIN)
            }
            return
        }

        // Invisible data stops after the bus post and badge update.
        if (!data.isVisible) {
            return
        }

        postNotification(data)
    }


    fun updateBadgeCount(context: Context, delta: Int = 1) {
        val badgeCountKey = PrefManager.KEY.INT_ICON_BADGE
        // A read-add-write on the stored total: a stored 4 with the default delta gives 5, which
        // is saved and then pushed to the launcher. A negative delta lowers the total, and no
        // lower bound is applied here.
        val badgeCount = prefManager.getInt(badgeCountKey) + delta
        prefManager.putInt(badgeCountKey, badgeCount)

        ShortcutBadger.applyCount(context, badgeCount)
    }


    fun shouldShowNotification(data: NotificationData?): Boolean {
        // Null data or a null type is never shown. Every type not handled below is allowed.
        val type = data?.type ?: return false
        var shouldPostNotification = true
        // MyTeldeRo is shown only when profile-view notifications are enabled, and the default is
        // off.
        if (data.type == NotificationType.MyTeldeRo && !prefManager.getBoolean(PrefManager.KEY.IS_PROFILE_VIEW_ENABLED, false)) {
            shouldPostNotification = false
        } else if (type == NotificationType.ConnectionInternal) {
            val hasConnectionsKey = PrefManager.KEY.BL_HAS_CONNECTIONS
            val hasConnections = prefManager.getBoolean(hasConnectionsKey, false)
            // The flag is set before the old value is checked, so the refresh broadcast goes out
            // only for the first ConnectionInternal seen while the preference holds.
            // ConnectionInternal itself is never shown.
            prefManager.putBoolean(hasConnectionsKey, true)
            if (!hasConnections) {
                try {
                    // Any receiver registered with LocalBroadcastManager for this action string is
                    // told to refresh.
                    val intent = Intent("CHAT_ROOM_LIST_FRAGMENT_ACTION_REFRESH")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.logException(e)
                }
            } // so they show up in the list immediately
            shouldPostNotification = false
        } else if (type == NotificationType.Chatting) {
            try {
                val chatMessage = messageAdapter.fromJson(data.message)
                // A null parse result gives false, because null?.type never equals "Body".
                // Non-Body chat messages are dropped as well.
                shouldPostNotification = chatMessage?.type == "Body"
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                shouldPostNotification = false
            }
        } else if (type == NotificationType.RatingUpdated || type == NotificationType.NotUsedNT15) {
            // These two types are always suppressed.
            shouldPostNotification = false
        }
        return shouldPostNotification
    }


    fun showRefundResult(activity: Activity, data: MaliceRefundResultResponse) {
        // Refund results skip filtering, badges and the tray and go straight to
        // NotificationHelper's banner. The fragment variant below does the same.
        NotificationHelper.showRefundNotification(activity, data)
    }

    fun showRefundResultInFragment(fragment: Fragment, data: MaliceRefundResultResponse) {
        NotificationHelper.showRefundNotificationInFragment(fragment, data)
    }
}
