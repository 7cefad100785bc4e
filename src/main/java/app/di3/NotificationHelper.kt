/*
 * Builds in-app banner views for incoming notifications and refund results, slides each one down
 * into an activity or fragment, and slides it away after a few seconds. Each public show method
 * builds a view through createNotificationView or createInnerNotificationView. It then hands the
 * view to one of two display routines, which attach it, record it in innerViews and start a
 * combined show/hide animation. When an animation ends, its listener parks the view at
 * -notificationHeight, and once every recorded view sits there, all of them are detached and the
 * list is emptied. Tapping a banner starts the activity chosen by its notification type.
 */
package app.di3

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.logging.AppLogger
import app.notification.model.NotificationType

import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.join.JoinConfirmActivity
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.rating.MyRatingActivity
import com.jallelor.cupist.station.teldero.TeldeRoActivity
import com.jallelor.cupist.station.sent.BelteNexActivity

import landing.CommunityPostRequest

/**
 * 알림 UI를 생성하고 표시하는 헬퍼 객체
 */
object NotificationHelper {
    // UI 요소들
    private var innerViews = arrayListOf<View>()
    /**
     * Banner height in pixels, shared by every banner in this singleton; 0f means it has not yet
     * been read from R.dimen.height_inner_notification, and the first show call fills it in.
     */
    var notificationHeight: Float = 0.0f
        private set

    /**
     * 내부 알림 뷰와 애니메이션 이벤트를 처리하는 리스너
     */
    class DismissListener(private var view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

        /**
         * View animations move only the drawing, not the view itself, so without the next line the
         * banner would jump back to its resting place once the hide animation finishes.
         */
        override fun onAnimationEnd(animation: Animation?) {
            // Parks the view one banner height above its slot, which is exactly the value
            // isInnerNotificationHidden compares against.
            view.y = -notificationHeight
            
            // Banners can overlap, so the views are removed only when every recorded one has
            // finished; one still on screen keeps them all attached.
            if (isInnerNotificationHidden()) {
                removeInnerNotificationViews()
            }
        }
    }
    
    /**
     * 슬라이드 애니메이션과 함께 알림 뷰에 대한 처리를 위한 리스너
     */
    class SlideDismissListener(private var view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

        /**
         * Does the same as DismissListener: it parks the view off screen and clears all banners
         * once every one is hidden; the fragment display routine uses it.
         */
        override fun onAnimationEnd(animation: Animation?) {
            view.y = -notificationHeight
            
            if (isInnerNotificationHidden()) {
                removeInnerNotificationViews()
            }
        }
    }
    
    /**
     * 내부 알림 추가 기능
     */
    private fun showInnerNotification(activity: Activity, view: View) {
        try {
            // Reads the dimension once; later calls reuse the cached height, so the show and hide
            // distances and the hidden check all use one value.
            if (notificationHeight == 0f) {
                notificationHeight = activity.resources.getDimension(R.dimen.height_inner_notification)
            }

            // Recorded before attaching so the end-of-animation check covers this view; if
            // anything below throws, the view stays in the list until a later clear.
            innerViews.add(view)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            
            // Prefers a dedicated container in the activity's layout; without one the banner is
            // added over the whole content through addContentView.
            val contentView = activity.findViewById<ViewGroup>(R.id.internalNotificationContainer)
            if (contentView != null) {
                contentView.addView(view, params)
            } else {
                activity.addContentView(view, params)
            }

            // The true argument makes both child translations share one interpolator; the set
            // plays them as one timeline on the same view.
            val animationSet = AnimationSet(true)

            // 표시 애니메이션
            var animation: Animation = TranslateAnimation(0f, 0f, -notificationHeight, 0f)
            // Slide-in: from one banner height above its slot down to its slot over 200 ms.
            animation.duration = 200L
            animationSet.addAnimation(animation)

            // 숨김 애니메이션
            animation = TranslateAnimation(0f, 0f, 0f, -notificationHeight).apply {
                duration = 200
                // Slide-out starts 2500 ms into the set; with a height of 80 px, the banner comes
                // down over 0–200 ms, stays in place, and moves back up 80 px over 2500–2700 ms,
                // and then the listener fires.
                startOffset = 2500
            }
            animationSet.addAnimation(animation)

            // The listener does the off-screen parking and batch removal once the full 2700 ms set
            // ends.
            animationSet.setAnimationListener(DismissListener(view))
            view.startAnimation(animationSet)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }
    
    /**
     * Fragment 내 내부 알림 추가 기능
     */
    private fun showInnerNotificationInFragment(fragment: Fragment, view: View) {
        try {
            if (notificationHeight == 0f) {
                notificationHeight = fragment.resources.getDimension(R.dimen.height_inner_notification)
            }

            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            
            // Unlike the activity routine, there is no fallback: if the fragment has no view or no
            // container, the banner is silently dropped and never recorded in innerViews.
            val contentView = fragment.view?.findViewById<ViewGroup>(R.id.internalNotificationContainer)
            if (contentView != null) {
                // Recorded only after the container is found, so a dropped banner never blocks the
                // all-hidden check.
                innerViews.add(view)
                contentView.addView(view, params)
                
                val animationSet = AnimationSet(true)
                
                // 표시 애니메이션
                var animation: Animation = TranslateAnimation(0f, 0f, -notificationHeight, 0f)
                animation.duration = 200L
                animationSet.addAnimation(animation)
                
                // 숨김 애니메이션
                animation = TranslateAnimation(0f, 0f, 0f, -notificationHeight).apply {
                    duration = 200
                    startOffset = 2500
                }
                animationSet.addAnimation(animation)
                
                animationSet.setAnimationListener(SlideDismissListener(view))
                view.startAnimation(animationSet)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * 알림 데이터로부터 알림 뷰 생성
     */
    private fun createNotificationView(
        context: Context,
        data: NotificationData,
        bodyText: CharSequence,
        isJoinComplete: Boolean,
        imageUrl: String?
    ): View? {
        // An empty body means no banner; callers treat null as "show nothing".
        if (bodyText.isEmpty()) {
            return null
        }
        
        val type = data.type
        var tmpOnClickListener: View.OnClickListener? = null
        
        // Declined verifications never produce a banner, so the branch below yields the
        // verification icon only for approvals.
        if (type == NotificationType.VerificationDecline) {
            return null
        }
        
        // -1 is the "no icon" value that createInnerNotificationView checks to pick a default
        // look.
        val sPimParam = if (type == NotificationType.VerificationApprove || 
                           type == NotificationType.VerificationDecline) {
            R.drawable.ic_picture_verification_notification
        } else {
            -1
        }
        
        // The view is built before the type switch; the switch only decides what a tap does.
        val innerView = createInnerNotificationView(context, imageUrl, sPimParam, bodyText)
        
        // Each type maps to a navigation helper that captures context (and data where needed);
        // types not listed leave the listener null.
        when (type) {
            NotificationType.LikeReceived -> 
                tmpOnClickListener = View.OnClickListener { v -> openStationTabFromRefund(context, v) }
            NotificationType.LikeCheck -> 
                tmpOnClickListener = View.OnClickListener { v -> openSentLikes(context, v) }
            NotificationType.IntroduceRegular -> 
                tmpOnClickListener = View.OnClickListener { v -> openMainActivityFromNotification(context, v) }
            NotificationType.Connection -> 
                tmpOnClickListener = View.OnClickListener { v -> openChatTab(context, v) }
            NotificationType.RatingComplete -> 
                tmpOnClickListener = View.OnClickListener { v -> openRatingOrJoin(isJoinComplete, context, v) }
            NotificationType.Chatting -> 
                tmpOnClickListener = View.OnClickListener { v -> openChatRoom(context, data, v) }
            // High-rated and picture-review taps go somewhere only for users whose join is
            // complete; otherwise the banner gets no listener.
            NotificationType.HighRated -> {
                if (isJoinComplete) {
                    tmpOnClickListener = View.OnClickListener { v -> openStationTabFromNotification(context, v) }
                }
            }
            NotificationType.PictureReviewApproved -> {
                if (isJoinComplete) {
                    tmpOnClickListener = View.OnClickListener { v -> openUserProfile(context, v) }
                }
            }
            NotificationType.IntroductionPayUser -> 
                tmpOnClickListener = View.OnClickListener { v -> openMainFromNotification(context, v) }
            NotificationType.IntroductionAttractuser -> 
                tmpOnClickListener = View.OnClickListener { v -> openMainFromRefund(context, v) }
            NotificationType.IntroductionInducement -> 
                tmpOnClickListener = View.OnClickListener { v -> openMainFromChat(context, v) }
            NotificationType.SelroViaReceived -> 
                tmpOnClickListener = View.OnClickListener { v -> openStationTabFromChat(context, v) }
            NotificationType.CommunityComment, NotificationType.CommunityChildComment, 
            NotificationType.CommunityCommentLike -> 
                tmpOnClickListener = View.OnClickListener { v -> openCommunityWithNotification(context, data, v) }
            NotificationType.CommunityUP, NotificationType.CommunityUPBundle -> 
                tmpOnClickListener = View.OnClickListener { v -> openCommunityNotification(context, data, v) }
            NotificationType.MyTeldeRo -> 
                tmpOnClickListener = View.OnClickListener { v -> openTeldeRo(context, v) }
            else -> {}
        }
        // Always called, so a type without a destination gets a null listener.
        innerView.setOnClickListener(tmpOnClickListener)
        
        return innerView
    }

    /**
     * 환불 알림 생성
     */
    fun showRefundNotification(
        activity: Activity,
        data: MaliceRefundResultResponse
    ) {
        val sRsr = activity.resources
        // The three counts decide both whether a refund banner appears and which title template is
        // used.
        val point = data.calculatePoint()
        val freeLikeCount = data.calculateFreeLikeCount()
        val freeChatCount = data.calculateFreeChatCount()

        // Branches run in order, from the most specific combination to single items; for example,
        // point 30, likes 2, chats 0 picks the gems-plus-like template with (30, 2), while likes
        // 1, chats 1, point 0 picks the like-plus-chat one.
        var notificationTitle = when {
            (freeLikeCount > 0 && freeChatCount > 0) -> {
                if (point > 0)
                    sRsr.getString(R.string.notification_info_refunds_title_gems_like_chat, point, freeLikeCount, freeChatCount)
                else
                    sRsr.getString(R.string.notification_info_refunds_title_like_chat, freeLikeCount, freeChatCount)
            }
            (freeLikeCount > 0 && point > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_gems_like, point, freeLikeCount)
            (freeChatCount > 0 && point > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_gems_chat, point, freeChatCount)
            (freeLikeCount > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_variable, 
                               sRsr.getString(R.string.more_info_refunds_items_like))
            (freeChatCount > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_variable, 
                               sRsr.getString(R.string.more_info_refunds_items_open_chat))
            (point > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_gems, point)
            else -> ""
        }
        
        // When every count is zero the title is empty and no banner is shown.
        if (notificationTitle.isEmpty()) {
            return
        }
        
        // Refund banners have no photo URL and use the refund icon, so createInnerNotificationView
        // takes its icon-only branch.
        if (freeChatCount > 0 || freeLikeCount > 0 || point > 0) {
            val innerView = createInnerNotificationView(activity, null, R.drawable.ic_refund_64x64, notificationTitle)
            showInnerNotification(activity, innerView)
        }
    }

    /**
     * 알림 표시
     */
    fun showNotification(
        activity: Activity,
        data: NotificationData,
        bodyText: CharSequence,
        isJoinComplete: Boolean,
        userPictureUrlSmall: String?
    ) {
        // A null view (empty body or a declined verification) means nothing is shown.
        val innerView = createNotificationView(activity, data, bodyText, isJoinComplete, userPictureUrlSmall)
        
        if (innerView != null) {
            showInnerNotification(activity, innerView)
        }
    }

    /**
     * Fragment에서 환불 알림 생성
     */
    fun showRefundNotificationInFragment(
        fragment: Fragment,
        data: MaliceRefundResultResponse
    ) {
        // A fragment not attached to a context gets no banner.
        val context = fragment.context ?: return
        val sRsr = fragment.resources
        
        val point = data.calculatePoint()
        val freeLikeCount = data.calculateFreeLikeCount()
        val freeChatCount = data.calculateFreeChatCount()

        val notificationTitle = when {
            (freeLikeCount > 0 && freeChatCount > 0) -> {
                if (point > 0)
                    sRsr.getString(R.string.notification_info_refunds_title_gems_like_chat, point, freeLikeCount, freeChatCount)
                else
                    sRsr.getString(R.string.notification_info_refunds_title_like_chat, freeLikeCount, freeChatCount)
            }
            (freeLikeCount > 0 && point > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_gems_like, point, freeLikeCount)
            (freeChatCount > 0 && point > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_gems_chat, point, freeChatCount)
            (freeLikeCount > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_variable, 
                               sRsr.getString(R.string.more_info_refunds_items_like))
            (freeChatCount > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_variable, 
                               sRsr.getString(R.string.more_info_refunds_items_open_chat))
            (point > 0) -> 
                sRsr.getString(R.string.notification_info_refunds_title_gems, point)
            else -> ""
        }
        
        if (notificationTitle.isEmpty()) {
            return
        }
        
        if (freeChatCount > 0 || freeLikeCount > 0 || point > 0) {
            val innerView = createInnerNotificationView(context, null, R.drawable.ic_refund_64x64, notificationTitle)
            showInnerNotificationInFragment(fragment, innerView)
        }
    }
    
    /**
     * Fragment에서 알림 표시
     */
    fun showNotificationInFragment(
        fragment: Fragment,
        data: NotificationData,
        bodyText: CharSequence,
        isJoinComplete: Boolean,
        userPictureUrlSmall: String?
    ) {
        // Returns early for a detached fragment, before any view is built.
        val context = fragment.context ?: return
        
        val innerView = createNotificationView(context, data, bodyText, isJoinComplete, userPictureUrlSmall)
        
        if (innerView != null) {
            showInnerNotificationInFragment(fragment, innerView)
        }
    }

    /**
     * 클릭 리스너 함수들
     */
    private fun openMainActivityFromNotification(context: Context, v: View) {
        context.startActivity(MainActivity.createIntent(context, false))
    }

    private fun openChatTab(context: Context, v: View) {
        context.startActivity(MainActivity.createIntentWithTab(context, false, "chat"))
    }

    private fun openChatRoom(context: Context, data: NotificationData, v: View) {
        // Opens the chat for this notification's channel URL; the flag is true only when the
        // like's path code equals LikePath.Nearby's code.
        context.startActivity(
            ChatRoomActivity.newIntent(
                context,
                data.connectionInfo.channelUrl,
                data.like.path == LikePath.Nearby.code
            )
        )
    }

    private fun openStationTabFromNotification(context: Context, v: View) {
        context.startActivity(MainActivity.createIntentWithTab(context, false, "station"))
    }

    private fun openUserProfile(context: Context, v: View) {
        context.startActivity(UserProfileActivity.createIntent(context))
    }

    private fun openMainFromNotification(context: Context, v: View) {
        context.startActivity(MainActivity.createIntent(context, false))
    }

    private fun openMainFromRefund(context: Context, v: View) {
        context.startActivity(MainActivity.createIntent(context, false))
    }

    private fun openStationTabFromRefund(context: Context, v: View) {
        context.startActivity(MainActivity.createIntentWithTab(context, false, "station"))
    }

    private fun openSentLikes(context: Context, v: View) {
        context.startActivity(BelteNexActivity.createIntent(context))
    }

    private fun openMainFromChat(context: Context, v: View) {
        context.startActivity(MainActivity.createIntent(context, false))
    }

    private fun openStationTabFromChat(context: Context, v: View) {
        context.startActivity(MainActivity.createIntentWithTab(context, false, "station"))
    }

    /**
     * Completed users go to their rating screen at the Retry position; others go to the join
     * confirmation screen.
     */
    private fun openRatingOrJoin(isJoinComplete: Boolean, context: Context, view: View) {
        context.startActivity(
            if (isJoinComplete)
                MyRatingActivity.create(
                    context,
                    false,
                    MyRatingActivity.Position.Retry
                )
            else
                JoinConfirmActivity.createIntent(context, false)
        )
    }

    private fun openTeldeRo(context: Context, view: View) {
        context.startActivity(TeldeRoActivity.createIntent(context, false))
    }

    /**
     * Opens the community post with the comment and its parent identified, so comment-related
     * notifications can point at a specific comment.
     */
    private fun openCommunityWithNotification(context: Context, data: NotificationData, view: View) {
        context.startActivity(
            CommunityActivity.createIntent(
                context, CommunityPostRequest(
                    "notification",
                    data.dataObject.appeal.id,
                    data.dataObject.comment.safeId,
                    data.dataObject.comment.safeParentId
                )
            )
        )
    }

    /**
     * Opens the post by appeal id alone, with no comment ids.
     */
    private fun openCommunityNotification(context: Context, data: NotificationData, view: View) {
        context.startActivity(
            CommunityActivity.createIntent(
                context, CommunityPostRequest(
                    "notification",
                    data.dataObject.appeal.id,
                    null,
                    null,
                    true
                )
            )
        )
    }

    /**
     * 알림 내부 뷰 생성
     */
    private fun createInnerNotificationView(
        context: Context,
        imageUrl: String?,
        iconResId: Int,
        bodyText: CharSequence
    ): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so the layout params come from the display routine that
        // attaches the view.
        val innerView = layoutInflater.inflate(R.layout.partial_inner_notification, null)
        
        // These ids must exist in partial_inner_notification; a missing one throws here.
        val userImageView = innerView.findViewById<ImageView>(R.id.image_pin_photo)!!
        val innerImageView = innerView.findViewById<ImageView>(R.id.image_pin_icon)!!
        val innerBody = innerView.findViewById<TextView>(R.id.text_pin_body)!!
        
        innerBody.text = bodyText

        // Three looks: no URL and no icon gives a pink photo slot with the white logo, no URL with
        // an icon clears the photo and shows that icon, and a URL loads the photo; in that last
        // case the icon view keeps whatever the layout sets.
        if (imageUrl.isNullOrEmpty() && iconResId == -1) {
            userImageView.setImageResource(R.color.guide_glam_pink)
            innerImageView.setImageResource(R.drawable.notification_center_logo_white)
        } else if (imageUrl.isNullOrEmpty() && iconResId != -1) {
            userImageView.setImageDrawable(null)
            innerImageView.setImageResource(iconResId)
        } else if (!imageUrl.isNullOrEmpty()) {
            // The URL is expanded through ImageUrlHelper.toFullUrl before the image loader gets
            // it.
            ImageLoader.ImageLoaderHolder.glide(context).load(
                userImageView,
                ImageUrlHelper.toFullUrl(imageUrl)
            )
        }
        
        return innerView
    }

    /**
     * 클래스 내부에서 사용되는 유틸리티 메서드들
     */
    private fun isInnerNotificationHidden(): Boolean {
        // True only when every recorded banner is parked exactly at -notificationHeight; an empty
        // list also counts as hidden.
        return innerViews.all { it.y == -notificationHeight }
    }

    private fun removeInnerNotificationViews() {
        // Views whose parent is already gone are skipped instead of failing, and the list is
        // cleared afterwards, so nothing is removed twice.
        innerViews.forEach { 
            val parent = it.parent as? android.view.ViewGroup
            parent?.removeView(it)
        }
        innerViews.clear()
    }

}
