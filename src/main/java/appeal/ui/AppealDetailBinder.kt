/*
 * Renders one post from a PostItem into the detail post layout and animates its up button.
 * bindDetail picks one of two states, based on the post type and the deleted, blocked and
 * restricted flags. The warning state hides the content behind a notice. The full state shows the
 * attachment, topic, body, counters, buttons and the first comment with one reply. Both states
 * share bindHeader, and bindCounters and updateBodyLayoutParams read visibilities set before them.
 * toggleUp changes the PostItem in place, rebinds the counters and returns a scale animator that
 * the caller passes back on the next toggle so the previous one is cancelled.
 */
package appeal.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.ext.TimeAgoFormatter
import app.community.repository.HashTagSpanner
import app.community.repository.PostItem
import app.databinding.CommunityPostItemBinding
import app.ext.IntDpConverter
import app.ext.toArabicComma
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.community.view.CommentView
import config.FeatureConfig
import java.util.Date

/**
 * 어필 상세 화면(CommunityPostItemBinding) 상태를 바인딩한다.
 *
 * 데이터에 따른 버튼 비주얼/애니메이션/문구를 한곳에서 처리한다.
 */

fun CommunityPostItemBinding.bindDetail(
    data: PostItem,
    imageLoader: ImageLoader,
    profilePicture: String,
    currentTime: Date,
    onHashTagClick: ((HashTagWord) -> Unit)?
) {
    val context = root.context
    // Resolved once and used for the warning strings and the hashtag colour in both branches.
    val resources = context.resources

    // 삭제/차단/제한 안내
    when (data.post.type) {
        // An Appeal post gets the warning state only when it is deleted or blocked, so a
        // restricted Appeal post is still rendered in full; the else branch below also sends
        // restricted posts to the warning state.
        CommunityType.Appeal -> {
            if (data.post.isDeleted || data.post.isBlockedWithPostUser) {
                // A blocked author's post hides even the header, while a deleted one keeps it;
                // e.g. isDeleted=true and isBlockedWithPostUser=false leave the header visible
                // above the deleted-post notice.
                layoutHeader.visibility =
                    if (data.post.isBlockedWithPostUser) View.GONE else View.VISIBLE
                layoutContent.visibility = View.GONE
                layoutCount.visibility = View.GONE
                buttonUp.visibility = View.GONE
                buttonComment.visibility = View.GONE
                layoutComment.visibility = View.GONE
                bottomDivider.visibility = View.GONE
                layoutWarning.visibility = View.VISIBLE
                // bindHeader runs even when layoutHeader is GONE, and it also decides buttonMore,
                // which stays hidden for restricted posts.
                bindHeader(data, imageLoader)
                // Deleted wins over blocked when both flags are set, because isDeleted is tested
                // first.
                textWarning.text = when {
                    data.post.isDeleted -> resources.getString(R.string.appeal_detail_deleted_feed)
                    data.post.isBlockedWithPostUser -> resources.getString(R.string.appeal_detail_excluded_feed)
                    else -> ""
                }
                // Reaching this line in the Appeal branch already needs deleted or blocked, so the
                // delete button shows only when such a post is also restricted and its isWriter is
                // set.
                buttonDelete.visibility =
                    if (data.post.isRestricted && data.post.isWriter) View.VISIBLE else View.GONE
            } else {
                // Every section is made visible first, and bindCounters and the flag checks below
                // may hide some of them again, so this order has to stay.
                layoutHeader.visibility = View.VISIBLE
                layoutContent.visibility = View.VISIBLE
                layoutCount.visibility = View.VISIBLE
                buttonUp.visibility = View.VISIBLE
                buttonComment.visibility = View.VISIBLE
                layoutComment.visibility = View.VISIBLE
                bottomDivider.visibility =
                    if (data.isHideBottomDividerOfPost) View.GONE else View.VISIBLE
                layoutWarning.visibility = View.GONE
                bindHeader(data, imageLoader)

                // 내용 렌더링
                if (data.post.attachment.safePath.isNotEmpty()) {
                    imageAttachment.visibility = View.VISIBLE
                    // The full-size safePath is loaded here, while the list bindings load
                    // thumbnails.
                    imageLoader.load(imageAttachment, ImageUrlHelper.toUrl(data.post.attachment.safePath))
                } else {
                    imageAttachment.visibility = View.GONE
                }

                if (data.post.topic.isNotEmpty()) {
                    textTopic.visibility = View.VISIBLE
                    textTopic.text = data.post.topic
                } else {
                    textTopic.visibility = View.GONE
                }

                if (data.post.body.isNotEmpty()) {
                    textBody.visibility = View.VISIBLE
                    // With a click callback the body becomes spanned text, and LinkMovementMethod
                    // is installed so the hashtag spans receive taps; without one the plain body
                    // is shown and no spans are built.
                    if (onHashTagClick != null) {
                        textBody.movementMethod = LinkMovementMethod.getInstance()
                        textBody.text = HashTagSpanner.span(
                            hashTags = data.post.hashTags,
                            body = data.post.body,
                            color = resources.getColor(R.color.guide_hashtag_blue),
                            onHashTagClick = onHashTagClick
                        )
                    } else {
                        textBody.text = data.post.body
                    }
                } else {
                    textBody.visibility = View.GONE
                }

                // 카운트/시간/버튼 상태
                bindCounters(data)
                // bindCounters has just set layoutCount and the count texts; the up button is now
                // hidden again if the item asks for it, and its icon follows isPressedUp.
                buttonUp.visibility =
                    if (data.isHideUpButtonOfPost) View.GONE else View.VISIBLE
                buttonUp.setImageResource(
                    if (data.post.isPressedUp) R.drawable.ic_up_filled else R.drawable.ic_up_unfilled
                )
                // The comment button and the comment area share one rule: both hide when the item
                // hides the comment button or the post has comments disabled.
                buttonComment.visibility =
                    if (data.isHideCommentButtonOfPost || !data.post.isCommentEnabled) View.GONE else View.VISIBLE
                layoutComment.visibility =
                    if (data.isHideCommentButtonOfPost || !data.post.isCommentEnabled) View.GONE else View.VISIBLE
                // The reply row shows the caller-supplied profilePicture, not the post author's
                // picture.
                imageLoader.load(imageCommentReplyPicture, ImageUrlHelper.toUrl(profilePicture))

                // 댓글/대댓글
                val firstComment = data.post.findFirstComment()
                // findFirstComment supplies the top-level comment and the firstComment property
                // supplies the reply; the reply is bound only inside this check, so a reply never
                // shows without a top-level comment.
                if (firstComment != null) {
                    val firstReplyComment = data.post.firstComment
                    commentView.visibility = View.VISIBLE
                    // isCanLike is true only on an Appeal post whose isWriter is set, for a
                    // comment whose own isWriter is not; likedUserPicturePath is always the post
                    // author's picture.
                    commentView.bind(
                        CommentView.Item(
                            id = firstComment.id,
                            isRead = firstComment.isRead,
                            isLiked = firstComment.isLiked,
                            isCanLike = data.post.type == CommunityType.Appeal && data.post.isWriter && !firstComment.isWriter,
                            likedUserPicturePath = data.post.author.picturePath,
                            isChild = false,
                            createdAt = firstComment.createdAt,
                            writerUserId = firstComment.author.userId,
                            writerNickname = firstComment.author.nickname,
                            writerPicturePath = firstComment.author.picturePath,
                            body = firstComment.body
                        ), currentTime, imageLoader
                    )
                    if (firstReplyComment != null) {
                        childCommentView.visibility = View.VISIBLE
                        // The reply is bound with isChild=true, and its like rule is the same as
                        // the top-level comment's.
                        childCommentView.bind(
                            CommentView.Item(
                                id = firstReplyComment.id,
                                isRead = firstReplyComment.isRead,
                                isLiked = firstReplyComment.isLiked,
                                isCanLike = data.post.type == CommunityType.Appeal && data.post.isWriter && !firstReplyComment.isWriter,
                                likedUserPicturePath = data.post.author.picturePath,
                                isChild = true,
                                createdAt = firstReplyComment.createdAt,
                                writerUserId = firstReplyComment.author.userId,
                                writerNickname = firstReplyComment.author.nickname,
                                writerPicturePath = firstReplyComment.author.picturePath,
                                body = firstReplyComment.body
                            ), currentTime, imageLoader
                        )
                    } else {
                        childCommentView.visibility = View.GONE
                    }
                } else {
                    // Both comment views are hidden so that no comment from an earlier bind of
                    // this binding stays on screen.
                    commentView.visibility = View.GONE
                    childCommentView.visibility = View.GONE
                }
            }
        }

        else -> {
            // Outside Appeal posts, restricted also leads to the warning state, next to deleted
            // and blocked.
            if (data.post.isDeleted || data.post.isBlockedWithPostUser || data.post.isRestricted) {
                layoutHeader.visibility =
                    if (data.post.isBlockedWithPostUser) View.GONE else View.VISIBLE
                layoutContent.visibility = View.GONE
                layoutCount.visibility = View.GONE
                buttonUp.visibility = View.GONE
                buttonComment.visibility = View.GONE
                layoutComment.visibility = View.GONE
                bottomDivider.visibility = View.GONE
                layoutWarning.visibility = View.VISIBLE
                bindHeader(data, imageLoader)
                textWarning.text = when {
                    data.post.isDeleted -> resources.getString(R.string.appeal_detail_deleted_feed)
                    data.post.isBlockedWithPostUser -> resources.getString(R.string.appeal_detail_excluded_feed)
                    // The restricted notice is checked last, so a post that is also deleted or
                    // blocked shows that notice instead.
                    data.post.isRestricted -> resources.getString(R.string.appeal_detail_restricted_feed)
                    else -> ""
                }
                // In this branch every restricted post reaches this line, so a restricted post
                // whose isWriter is set always gets the delete button.
                buttonDelete.visibility =
                    if (data.post.isRestricted && data.post.isWriter) View.VISIBLE else View.GONE
            } else {
                // Same full rendering as in the Appeal branch: show everything first, then let the
                // flags and bindCounters hide parts again.
                layoutHeader.visibility = View.VISIBLE
                layoutContent.visibility = View.VISIBLE
                layoutCount.visibility = View.VISIBLE
                buttonUp.visibility = View.VISIBLE
                buttonComment.visibility = View.VISIBLE
                layoutComment.visibility = View.VISIBLE
                bottomDivider.visibility =
                    if (data.isHideBottomDividerOfPost) View.GONE else View.VISIBLE
                layoutWarning.visibility = View.GONE
                bindHeader(data, imageLoader)

                if (data.post.attachment.safePath.isNotEmpty()) {
                    imageAttachment.visibility = View.VISIBLE
                    imageLoader.load(imageAttachment, ImageUrlHelper.toUrl(data.post.attachment.safePath))
                } else {
                    imageAttachment.visibility = View.GONE
                }

                if (data.post.topic.isNotEmpty()) {
                    textTopic.visibility = View.VISIBLE
                    textTopic.text = data.post.topic
                } else {
                    textTopic.visibility = View.GONE
                }

                if (data.post.body.isNotEmpty()) {
                    textBody.visibility = View.VISIBLE
                    if (onHashTagClick != null) {
                        textBody.movementMethod = LinkMovementMethod.getInstance()
                        textBody.text = HashTagSpanner.span(
                            hashTags = data.post.hashTags,
                            body = data.post.body,
                            color = resources.getColor(R.color.guide_hashtag_blue),
                            onHashTagClick = onHashTagClick
                        )
                    } else {
                        textBody.text = data.post.body
                    }
                } else {
                    textBody.visibility = View.GONE
                }

                bindCounters(data)
                buttonUp.visibility =
                    if (data.isHideUpButtonOfPost) View.GONE else View.VISIBLE
                buttonUp.setImageResource(
                    if (data.post.isPressedUp) R.drawable.ic_up_filled else R.drawable.ic_up_unfilled
                )
                buttonComment.visibility =
                    if (data.isHideCommentButtonOfPost || !data.post.isCommentEnabled) View.GONE else View.VISIBLE
                layoutComment.visibility =
                    if (data.isHideCommentButtonOfPost || !data.post.isCommentEnabled) View.GONE else View.VISIBLE
                imageLoader.load(imageCommentReplyPicture, ImageUrlHelper.toUrl(profilePicture))

                val firstComment = data.post.findFirstComment()
                if (firstComment != null) {
                    val firstReplyComment = data.post.firstComment
                    commentView.visibility = View.VISIBLE
                    // This branch handles only non-Appeal types, so the type test inside isCanLike
                    // is false and neither comment can be liked here.
                    commentView.bind(
                        CommentView.Item(
                            id = firstComment.id,
                            isRead = firstComment.isRead,
                            isLiked = firstComment.isLiked,
                            isCanLike = data.post.type == CommunityType.Appeal && data.post.isWriter && !firstComment.isWriter,
                            likedUserPicturePath = data.post.author.picturePath,
                            isChild = false,
                            createdAt = firstComment.createdAt,
                            writerUserId = firstComment.author.userId,
                            writerNickname = firstComment.author.nickname,
                            writerPicturePath = firstComment.author.picturePath,
                            body = firstComment.body
                        ), currentTime, imageLoader
                    )
                    if (firstReplyComment != null) {
                        childCommentView.visibility = View.VISIBLE
                        childCommentView.bind(
                            CommentView.Item(
                                id = firstReplyComment.id,
                                isRead = firstReplyComment.isRead,
                                isLiked = firstReplyComment.isLiked,
                                isCanLike = data.post.type == CommunityType.Appeal && data.post.isWriter && !firstReplyComment.isWriter,
                                likedUserPicturePath = data.post.author.picturePath,
                                isChild = true,
                                createdAt = firstReplyComment.createdAt,
                                writerUserId = firstReplyComment.author.userId,
                                writerNickname = firstReplyComment.author.nickname,
                                writerPicturePath = firstReplyComment.author.picturePath,
                                body = firstReplyComment.body
                            ), currentTime, imageLoader
                        )
                    } else {
                        childCommentView.visibility = View.GONE
                    }
                } else {
                    commentView.visibility = View.GONE
                    childCommentView.visibility = View.GONE
                }
            }
        }
    }

    // 디버그 ID 표시
    textDebugId.visibility = if (FeatureConfig.isActive) View.VISIBLE else View.GONE
    // The id is always written; only its visibility follows FeatureConfig.isActive.
    textDebugId.text = data.post.id

    // 본문 컨테이너 간격 보정
    updateBodyLayoutParams()
}

/**
 * Fills the author header shared by both states of bindDetail. The header is disabled when
 * isWriter is set. The more button hides either on the item's flag or for any restricted post. The
 * age is shown as a comma, a space and the number, passed through toArabicComma.
 */
private fun CommunityPostItemBinding.bindHeader(
    data: PostItem,
    imageLoader: ImageLoader
) {
    // 헤더 클릭 가능 여부/메뉴/사용자 정보 바인딩
    layoutHeader.isEnabled = !data.post.isWriter
    buttonMore.visibility = if (data.isHideMoreButtonOfHeader || data.post.isRestricted) View.GONE else View.VISIBLE
    textName.text = data.post.author.nickname
    textAge.text = ", ${data.post.author.age}".toArabicComma()
    textJob.text = data.post.author.job
    textAddress.text = data.post.author.address
    imageLoader.load(imageHeaderPicture, ImageUrlHelper.toUrl(data.post.author.picturePath))
}

/**
 * Toggles the up state of the post in place. The count moves by exactly one toward toPressed
 * without checking the old state, so callers pass the opposite of the current isPressedUp; e.g.
 * upCount 5 with toPressed=true becomes 6. The returned animator should be kept and passed back as
 * beforeAnimator; null means no animation could start.
 */
fun CommunityPostItemBinding.toggleUp(
    data: PostItem,
    toPressed: Boolean,
    beforeAnimator: ValueAnimator?
): ValueAnimator? {
    data.post.isPressedUp = toPressed
    data.post.upCount += if (toPressed) 1 else -1
    buttonUp.setImageResource(if (toPressed) R.drawable.ic_up_filled else R.drawable.ic_up_unfilled)
    // Counters are rebound at once so the new count shows before the animation runs.
    bindCounters(data)

    val context = root.context
    // HAPTIC_FEEDBACK_ENABLED is read with a default of 0, so a device without the setting gets no
    // vibration; vibration also happens only when pressing, never when unpressing.
    val isEnabledHaptic =
        Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0
    if (isEnabledHaptic && toPressed) {
        try {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            // API 26 and above use a one-shot VibrationEffect of 20 ms at default strength; older
            // versions use the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(20)
            }
        } catch (e: Throwable) {
            // A vibration failure is logged and swallowed, so the count change above stands.
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    return try {
        // Cancelling the previous animator first stops two animators from writing buttonUp's scale
        // at the same time.
        beforeAnimator?.cancel()
        // The scale goes from 0.7 to 1.1 to 0.95 to 1.0 over 400 ms with deceleration, so the icon
        // shrinks, overshoots and settles at normal size.
        ValueAnimator.ofFloat(0.7f, 1.1f, 0.95f, 1.0f)
            .apply {
                duration = 400
                interpolator = DecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    // The scale is reset to 1.0 at start, and the first update then moves it to
                    // the animated value beginning at 0.7.
                    override fun onAnimationStart(animator: Animator) {
                        buttonUp.scaleX = 1.0f
                        buttonUp.scaleY = 1.0f
                    }

                    // End, cancel and repeat do nothing, so a cancelled run leaves the button at
                    // whatever scale it had reached until the next animator resets it.
                    override fun onAnimationEnd(animator: Animator) {}

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                addUpdateListener { animation ->
                    applyScaleAnimation(animation as ValueAnimator)
                }
                start()
            }
    } catch (e: Exception) {
        e.printStackTrace()
        // Null is returned when building or starting the animator throws, and the state and count
        // changes above are kept.
        null
    }
}

/**
 * Copies the animator's current value to both axes so the button scales uniformly; the cast holds
 * because the animator is built with ofFloat.
 */
private fun CommunityPostItemBinding.applyScaleAnimation(animator: ValueAnimator) {
    val scale = animator.animatedValue as Float
    buttonUp.scaleX = scale
    buttonUp.scaleY = scale
}

/**
 * Sets the gap above layoutContent to 0 when the attachment is the only visible content, and
 * otherwise to 8 dp converted to pixels. For example, image visible with topic and body GONE gives
 * 0, and image plus body gives the 8 dp margin. It reads the visibilities bindDetail set, so it
 * must run after both branches. It changes nothing unless layoutContent's params are
 * ConstraintLayout params.
 */
private fun CommunityPostItemBinding.updateBodyLayoutParams() {
    val layoutParams = layoutContent.layoutParams
    if (layoutParams is ConstraintLayout.LayoutParams) {
        // The top margin is set on the layout params, so it only takes effect when the layout
        // is next applied.
        layoutParams.topMargin = if (imageAttachment.visibility == View.VISIBLE
            && textTopic.visibility == View.GONE
            && textBody.visibility == View.GONE
        ) 0 else IntDpConverter.scaleByDensity(8)
    }
}

/**
 * Writes the up count, comment count and relative time, then derives both separator commas and the
 * whole row from the visibility of the three texts. The time is measured against a new Date taken
 * at each call, through toUtc, rather than the currentTime given to bindDetail. Example: counts
 * shown but comments disabled leaves up and time visible and the comment count hidden, which hides
 * the first comma and shows the second; with isHideCountTextOfPost all three texts, both commas
 * and layoutCount are hidden.
 */
private fun CommunityPostItemBinding.bindCounters(data: PostItem) {
    val resources = root.resources
    textUpCount.text = resources.getString(R.string.appeal_word_up) + " " + data.post.upCount.toString()
    // The up count is clickable only when the post's isWriter is set.
    textUpCount.isClickable = data.post.isWriter
    textCommentCount.text = resources.getString(R.string.appeal_word_comment) + " " + data.post.commentCount.toString()
    textTime.text = TimeAgoFormatter.timeAgo(data.post.createdAt, TimeAgoFormatter.toUtc(java.util.Date()))

    textUpCount.visibility = if (data.isHideCountTextOfPost) View.GONE else View.VISIBLE
    // The comment count also hides when comments are disabled or the remote-config flag asks for
    // it, regardless of the up count.
    textCommentCount.visibility =
        if (!data.isHideCountTextOfPost && data.post.isCommentEnabled && !data.isHideCommentCountTextFromRemoteConfig) View.VISIBLE else View.GONE
    textTime.visibility = if (data.isHideCountTextOfPost) View.GONE else View.VISIBLE
    commaBetweenUpAndComment.visibility =
        if (textUpCount.visibility == View.GONE || textCommentCount.visibility == View.GONE) View.GONE else View.VISIBLE
    commaBetweenCommentAndTime.visibility =
        if ((textUpCount.visibility == View.GONE && textCommentCount.visibility == View.GONE) || textTime.visibility == View.GONE) View.GONE else View.VISIBLE
    // This overrides the VISIBLE set earlier in bindDetail, so the row disappears once all three
    // texts are hidden.
    layoutCount.visibility =
        if (textUpCount.visibility == View.VISIBLE || textCommentCount.visibility == View.VISIBLE || textTime.visibility == View.VISIBLE) View.VISIBLE else View.GONE
}

/**
 * Callers name this file as a class (AppealDetailBinder.bindDetail(binding, ...)); each member
 * hands over to the extension function above.
 */
object AppealDetailBinder {
    /**
     * JvmStatic makes each member a static method on AppealDetailBinder for Java callers.
     */
    @JvmStatic
    fun bindDetail(
        binding: CommunityPostItemBinding,
        data: PostItem,
        imageLoader: ImageLoader,
        profilePicture: String,
        currentTime: Date,
        onHashTagClick: ((HashTagWord) -> Unit)?
    ) = binding.bindDetail(data, imageLoader, profilePicture, currentTime, onHashTagClick)

    @JvmStatic
    fun toggleUp(
        binding: CommunityPostItemBinding,
        data: PostItem,
        toPressed: Boolean,
        beforeAnimator: ValueAnimator?
    ): ValueAnimator? = binding.toggleUp(data, toPressed, beforeAnimator)
}
