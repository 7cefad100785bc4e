/*
 * Renders one post into the list preview layout and animates its up button. bindContent fills the
 * header, the attachment thumbnail and a body cut to two wrapped lines, then calls bindCounters
 * and sets the buttons; unlike the detail layout it has no warning state and no comments. toggleUp
 * changes the PostItem's up state and count in place, rebinds the counters and returns a scale
 * animator that the caller passes back on the next toggle so the earlier one is cancelled.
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
import app.common.util.DistanceFormatter
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.ext.TimeAgoFormatter
import app.community.repository.HashTagSpanner
import app.community.repository.PostItem
import app.databinding.CommunityListPostItemBinding
import app.ext.IntDpConverter
import app.ext.toArabicComma
import app.logging.AppLogger
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.HashTagWord
import config.FeatureConfig

/**
 * 어필 미리보기(CommunityListPostItemBinding) 상태를 바인딩한다.
 *
 * 버튼/문구/애니메이션을 데이터에 따라 처리한다.
 */

fun CommunityListPostItemBinding.bindContent(
    data: PostItem,
    imageLoader: ImageLoader,
    onHashTagClick: ((HashTagWord) -> Unit)?
) {
    val context = root.context
    val resources = context.resources

    // The header is disabled when isWriter is set; the age is shown as a comma, a space and the
    // number, passed through toArabicComma.
    layoutHeader.isEnabled = !data.post.isWriter
    imageLoader.load(imageHeaderPicture, ImageUrlHelper.toUrl(data.post.author.picturePath))
    textName.text = data.post.author.nickname
    textAge.text = ", ${data.post.author.age}".toArabicComma()
    textJob.text = data.post.author.job
    textAddress.text = data.post.author.address

    // 어필 이미지
    if (data.post.attachment.safePath.isNotEmpty()) {
        imageAttachment.visibility = View.VISIBLE
    } else {
        imageAttachment.visibility = View.GONE
    }
    // loadThumbnail runs whether or not a path exists; only the visibility above depends on it.
    imageLoader.loadThumbnail(imageAttachment, ImageUrlHelper.toUrl(data.post.attachment.safePath))

    // 어필 내용: 2줄 초과 시 잘림 처리
    textBody.visibility = if (data.post.body.isNotEmpty()) View.VISIBLE else View.GONE
    // The available width is GlamApp.screenWidth minus 32dp of horizontal padding. This is used to measure
    // where the body wraps.
    val containerWidth = (GlamApp.screenWidth - IntDpConverter.scaleByDensity(16 + 16)).toFloat()
    // The body's own paint is used so the wrap is measured with the font the view draws.
    val paint = textBody.paint
    val lineList = DistanceFormatter.wrapText(data.post.body, containerWidth, paint)
    var ellipsizedText: String
    try {
        // Only a body that wraps to three or more lines is shortened, to its first line plus a
        // trimmed second line. Example: lines "Hi all", "nice to meet you" and "more" give "Hi
        // all", a newline and "nice to meet…". A second line "abcd" with no space becomes "abc…",
        // and a one-character line "a" becomes "a…".
        ellipsizedText = if (lineList.size > 2) {
            val secondLine = lineList[1]
            val newSecondLine = if (secondLine.length > 1) {
                // The second line is cut at its last space. Without a space its last character is
                // dropped, and a line of at most one character is kept whole.
                val index = secondLine.lastIndexOf(" ")
                if (index >= 0) {
                    secondLine.substring(0, index) + "\u2026"
                } else {
                    secondLine.substring(0, secondLine.length - 1) + "\u2026"
                }
            } else {
                "$secondLine\u2026"
            }
            lineList[0] + "\n" + newSecondLine
        } else {
            data.post.body
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // If shortening throws, the whole body is shown instead.
        ellipsizedText = data.post.body
    }

    // The hashtag spanner is given the shortened text, not the full body.
    if (onHashTagClick != null) {
        textBody.movementMethod = LinkMovementMethod.getInstance()
        textBody.text = HashTagSpanner.span(
            hashTags = data.post.hashTags,
            body = ellipsizedText,
            color = resources.getColor(R.color.guide_hashtag_blue),
            onHashTagClick = onHashTagClick
        )
    } else {
        textBody.text = ellipsizedText
    }

    // 카운트/버튼 상태
    bindCounters(data)
    buttonUp.visibility = if (data.isHideUpButtonOfPost) View.GONE else View.VISIBLE
    buttonUp.setImageResource(if (data.post.isPressedUp) R.drawable.ic_up_filled else R.drawable.ic_up_unfilled)
    buttonComment.visibility = if (data.isHideCommentButtonOfPost || !data.post.isCommentEnabled) View.GONE else View.VISIBLE
    // Unlike the detail header, the more button here depends only on isHideMoreButtonOfHeader, not
    // on isRestricted.
    buttonMore.visibility = if (data.isHideMoreButtonOfHeader) View.GONE else View.VISIBLE

    textDebugId.visibility = if (FeatureConfig.isActive) View.VISIBLE else View.GONE
    textDebugId.text = data.post.id
}

/**
 * Works the same way as the detail toggle. upCount moves by one toward toPressed, e.g. 3 with
 * toPressed=false becomes 2, and the counters are rebound. A 20 ms vibration plays only on press
 * with haptics enabled, and a 400 ms scale pop runs from 0.7 through 1.1 and 0.95 to 1.0. The
 * returned animator must be passed back as beforeAnimator so the next toggle cancels it; null
 * means it could not start.
 */
fun CommunityListPostItemBinding.toggleUp(
    data: PostItem,
    toPressed: Boolean,
    beforeAnimator: ValueAnimator?
): ValueAnimator? {
    data.post.isPressedUp = toPressed
    data.post.upCount += if (toPressed) 1 else -1
    buttonUp.setImageResource(if (toPressed) R.drawable.ic_up_filled else R.drawable.ic_up_unfilled)
    bindCounters(data)

    val context = root.context
    val isEnabledHaptic =
        Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0
    if (isEnabledHaptic && toPressed) {
        try {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(20)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    return try {
        // Cancelling first keeps two animators from writing the button's scale at once.
        beforeAnimator?.cancel()
        ValueAnimator.ofFloat(0.7f, 1.1f, 0.95f, 1.0f).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    buttonUp.scaleX = 1.0f
                    buttonUp.scaleY = 1.0f
                }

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
        null
    }
}

/**
 * Applies the animated value to both axes for a uniform scale.
 */
private fun CommunityListPostItemBinding.applyScaleAnimation(animator: ValueAnimator) {
    val scale = animator.animatedValue as Float
    buttonUp.scaleX = scale
    buttonUp.scaleY = scale
}

/**
 * The first comma shows only when both the up and comment counts are visible. The second shows
 * when the time and at least one count are visible. layoutCount hides once all three texts are
 * hidden. The relative time is computed against the moment of each call.
 */
private fun CommunityListPostItemBinding.bindCounters(data: PostItem) {
    val resources = root.resources
    textUpCount.text = resources.getString(R.string.appeal_word_up) + " " + data.post.upCount.toString()
    textUpCount.isClickable = data.post.isWriter
    textCommentCount.text = resources.getString(R.string.appeal_word_comment) + " " + data.post.commentCount.toString()
    textTime.text = TimeAgoFormatter.timeAgo(data.post.createdAt, TimeAgoFormatter.toUtc(java.util.Date()))

    textUpCount.visibility = if (data.isHideCountTextOfPost) View.GONE else View.VISIBLE
    textCommentCount.visibility =
        if (!data.isHideCountTextOfPost && data.post.isCommentEnabled && !data.isHideCommentCountTextFromRemoteConfig)
            View.VISIBLE else View.GONE
    textTime.visibility = if (data.isHideCountTextOfPost) View.GONE else View.VISIBLE
    commaBetweenUpAndComment.visibility =
        if (textUpCount.visibility == View.GONE || textCommentCount.visibility == View.GONE) View.GONE else View.VISIBLE
    commaBetweenCommentAndTime.visibility =
        if ((textUpCount.visibility == View.GONE && textCommentCount.visibility == View.GONE) || textTime.visibility == View.GONE)
            View.GONE else View.VISIBLE
    layoutCount.visibility =
        if (textUpCount.visibility == View.VISIBLE || textCommentCount.visibility == View.VISIBLE || textTime.visibility == View.VISIBLE)
            View.VISIBLE else View.GONE
}
