/*
 * A ConstraintLayout that shows one comment from an Item. bind stores the item, the reference time
 * and the image loader, then setItemInternal runs each setter in a fixed order: picture geometry
 * first, then the text width derived from it, then the body wrapped to that width. Child views are
 * found once and kept in viewCache. Taps change the bound Item object in place (like, unfold,
 * read) and redraw only the affected parts. highlight briefly swaps the background, and a posted
 * task restores the one derived from the item.
 */
package com.jallelor.cupist.community.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.DistanceFormatter
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import com.jallelor.cupist.R.id as ResourceIds
import app.ext.IntDpConverter
import app.ext.TimeAgoFormatter
import app.links2.LinkTouchMovementMethod
import app.links2.PressableSpan
import app.logging.AppLogger
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date

class CommentView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Each listener setter passes the value straight to its child view, so it can be assigned any
     * time after init has inflated the layout.
     */
    var bodyClickListener: OnClickListener? = null
        set(value) {
            field = value
            findCachedView<TextView>(ResourceIds.textContext).setOnClickListener(value)
        }

    var pictureClickListener: OnClickListener? = null
        set(value) {
            field = value
            findCachedView<CircleImageView>(ResourceIds.imagePicture).setOnClickListener(value)
        }

    var nameClickListener: OnClickListener? = null
        set(value) {
            field = value
            findCachedView<TextView>(ResourceIds.textNickname).setOnClickListener(value)
        }

    var replyingClickListener: OnClickListener? = null
        set(value) {
            field = value
            findCachedView<TextView>(ResourceIds.textReply).setOnClickListener(value)
        }

    var likeChangedListener: LikeChangedListener? = null
        set(value) {
            field = value
            // Does nothing until an item is bound. It flips isLiked on the bound object itself, so
            // the caller's Item sees the change. Only the icon is redrawn here; the like-info row
            // keeps its state until the next bind.
            findCachedView<ImageView>(ResourceIds.imageLike).setOnClickListener {
                currentItem?.let {
                    it.isLiked = !it.isLiked
                    setLikeIcon(it)
                    likeChangedListener?.onLikeChanged(it.isLiked)
                }
            }
        }

    /**
     * isLiked, isFold and isRead are vars because this view changes them after a like tap, a
     * "more" tap or a click.
     */
    data class Item(
        var id: String = "",
        var isRead: Boolean = true,
        var isFold: Boolean = true,
        var isLiked: Boolean = false,
        val isCanLike: Boolean = false,
        val likedUserPicturePath: String = "",
        val isChild: Boolean = false,
        var focus: FocusState = FocusState.Nothing,
        var isCanReply: Boolean = false,
        val createdAt: Date = Date(),
        val writerUserId: String = "",
        val writerNickname: String = "",
        val writerPicturePath: String = "",
        val body: String = ""
    )

    interface LikeChangedListener {
        fun onLikeChanged(isLiked: Boolean)
    }

    enum class FocusState {
        Nothing,
        Editing,
        Replying
    }

    /**
     * Set again on every bind by updateTextWidth, from the picture geometry and the item's flags.
     */
    private var textWidth = 0
    private var pictureSize: Int = IntDpConverter.scaleByDensity(24)
    /**
     * Left, top, right and bottom, in the order setPicture passes them to setMargins.
     */
    private var pictureMargins: Array<Int> = arrayOf(
        IntDpConverter.scaleByDensity(16),
        0,
        IntDpConverter.scaleByDensity(12),
        0
    )

    /**
     * Replaced by the time passed to bind, so every row of one list measures "time ago" against
     * the same moment.
     */
    private var currentTime = TimeAgoFormatter.toUtc(Date())

    private var currentItem: Item? = null
    private var imageLoader: ImageLoader? = null

    // Tapping the "more" link unfolds the comment.
    private val moreSpan = object : PressableSpan(
        resources.getColor(R.color.guide_dark_gray_1),
        resources.getColor(R.color.guide_black_op60_pressed)
    ) {
        // With isFold now false, setComment skips truncation and shows the whole body.
        override fun onClick(view: View) {
            currentItem?.let { item ->
                item.isFold = false
                setComment(item)
            }
        }
    }
    private val moreText = resources.getString(R.string.more)

    private val indentPadding = IntDpConverter.scaleByDensity(24)

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        initView(context)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T {
        // A hit returns the cached view; a miss falls back to findViewById and caches only a
        // non-null result. The cast to T is not checked here.
        return (viewCache[id] ?: findViewById<View?>(id)?.apply {
            viewCache[id] = this
        }) as T
    }

    private fun initView(context: Context?) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // attachToRoot is true, so the layout's children become children of this view. This must
        // run before any findCachedView call.
        inflater?.inflate(R.layout.community_comment_view, this, true)
        // Lets this view's background show the pressed or focused state of its children.
        setAddStatesFromChildren(true)

        findCachedView<TextView>(ResourceIds.textContext).apply {
            movementMethod = LinkTouchMovementMethod()
            // Sends a long press on the text to this view's performLongClick, which marks the item
            // read before the view's own long-click listener runs.
            setOnLongClickListener {
                performLongClick()
                true
            }
        }
    }

    /**
     * Worked example, assuming scaleByDensity triples values on a 1080 px screen: a child that can
     * be liked gives 1080 - 72 - 192 - (48 + 84 + 36) = 648.
     */
    private fun updateTextWidth(item: Item) {
        // Reads pictureSize and pictureMargins, so updatePictureLayout must run first for the same
        // item.
        textWidth = GlamApp.screenWidth
        if (item.isChild) {
            textWidth -= indentPadding
        }
        textWidth -= if (item.isCanLike) {
            IntDpConverter.scaleByDensity(4 * 16)
        } else {
            IntDpConverter.scaleByDensity(16)
        }
        textWidth -= (pictureSize + pictureMargins[0] + pictureMargins[2])
    }

    private fun setComment(item: Item) {
        var body = item.body
        val lines = DistanceFormatter.wrapText(
            body,
            textWidth.toFloat(),
            findCachedView<TextView>(ResourceIds.textContext).paint
        )
        // A folded comment with more than five lines is cut short and ends with the "more" link.
        val isEllipsis = item.isFold && lines.size > 5
        if (isEllipsis) {
            // Needs at least six wrapped lines, which lines.size > 5 guarantees. The cut point is
            // the length of six lines joined with newlines, minus 1 and minus the "more" text.
            // With six 10-character lines and a 4-character moreText, that is 65 - 1 - 4 = 60, so
            // the body becomes 60 characters plus two spaces plus moreText.
            body = body.subSequence(
                0,
                TextUtils.join("\n", lines.subList(0, 6)).length - 1 - moreText.length
            ).toString() + " " + " " + moreText
        }
        findCachedView<TextView>(ResourceIds.textContext).text = buildBodyText(body, isEllipsis)
    }

    private fun buildBodyText(originalText: String, isEllipsis: Boolean): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(originalText)
        if (isEllipsis) {
            try {
                // The styled range is the last moreText.length characters, exactly where
                // setComment appended the link.
                val start = originalText.length - moreText.length
                val end = originalText.length
                spannable.setSpan(moreSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The size of 12 is in dip because of the true flag.
                spannable.setSpan(AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
        return spannable
    }

    private fun setCommentReply(item: Item) {
        findCachedView<TextView>(ResourceIds.textReply).apply {
            // Reply is hidden while the comment is being edited, and the divider copies its
            // visibility so it never stands alone.
            visibility = if (item.isCanReply && item.focus != FocusState.Editing) View.VISIBLE else View.GONE
        }
        findCachedView<TextView>(ResourceIds.textReplyDivider).visibility = findCachedView<TextView>(ResourceIds.textReply).visibility
        // The label switches to the "replying" string only while focus is Replying.
        findCachedView<TextView>(ResourceIds.textReply).text = when (item.focus) {
            FocusState.Replying -> resources.getString(R.string.appeal_details_link_replying)
            else -> resources.getString(R.string.appeal_details_link_reply)
        }
    }

    private fun setEditing(item: Item) {
        findCachedView<TextView>(ResourceIds.textEditing).visibility = if (item.focus == FocusState.Editing) View.VISIBLE else View.GONE
    }

    private fun setLikeIcon(item: Item) {
        findCachedView<ImageView>(ResourceIds.imageLike).visibility = if (item.isCanLike) View.VISIBLE else View.GONE
        // Called both on bind and after a like tap, so the icon always follows the current isLiked
        // value.
        findCachedView<ImageView>(ResourceIds.imageLike).setImageResource(if (item.isLiked) {
            R.drawable.ic_heart_glamred_24x24
        } else {
            R.drawable.ic_heart_black_op40_24x24
        })
    }

    private fun setLikeInfo(item: Item) {
        findCachedView<LinearLayout>(ResourceIds.layoutLikeInfo).visibility = if (item.isLiked) View.VISIBLE else View.GONE
        // The liked user's picture loads even when the row is hidden. Nothing loads before bind,
        // because imageLoader is still null.
        imageLoader?.load(findCachedView<CircleImageView>(ResourceIds.imagePictureLike), ImageUrlHelper.toUrl(item.likedUserPicturePath))
    }

    private fun setBackground(item: Item) {
        // Editing and Replying both use the focused background whatever isRead is; only Nothing
        // depends on the read state.
        when (item.focus) {
            FocusState.Nothing -> {
                if (item.isRead) {
                    setBackgroundResource(R.drawable.guide_bg_list_item)
                } else {
                    setBackgroundResource(R.drawable.guide_bg_list_item_selected)
                }
            }
            else -> setBackgroundResource(R.drawable.guide_bg_list_item_focused)
        }
    }

    private fun setName(item: Item) {
        findCachedView<TextView>(ResourceIds.textNickname).text = item.writerNickname
    }

    private fun setTime(item: Item) {
        findCachedView<TextView>(ResourceIds.textTime).text = TimeAgoFormatter.timeAgo(item.createdAt, currentTime)
    }

    private fun setPadding(item: Item) {
        if (item.isChild) {
            // Four arguments resolve to View.setPadding, not to this one-argument overload. Only
            // the left side gets the indent.
            setPadding(indentPadding, 0, 0, 0)
        } else {
            setPadding(0, 0, 0, 0)
        }
    }

    private fun updatePictureLayout(item: Item) {
        if (item.isChild) {
            // A child's picture is 16dp instead of 24dp, with its left margin widened by 12dp.
            pictureSize = IntDpConverter.scaleByDensity(16)
            pictureMargins = arrayOf(
                IntDpConverter.scaleByDensity(16 + 12),
                0,
                IntDpConverter.scaleByDensity(12),
                0
            )
        } else {
            pictureSize = IntDpConverter.scaleByDensity(24)
            pictureMargins = arrayOf(
                IntDpConverter.scaleByDensity(16),
                0,
                IntDpConverter.scaleByDensity(12),
                0
            )
        }
    }

    private fun setPicture(item: Item) {
        findCachedView<CircleImageView>(ResourceIds.imagePicture).apply {
            (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.width = pictureSize
                it.height = pictureSize
                it.setMargins(pictureMargins[0], pictureMargins[1], pictureMargins[2], pictureMargins[3])
                // Setting layoutParams again applies the new size and margins. Nothing changes if
                // the params are not ConstraintLayout params.
                layoutParams = it
            }
        }
        imageLoader?.load(findCachedView<CircleImageView>(ResourceIds.imagePicture), ImageUrlHelper.toUrl(item.writerPicturePath))
    }

    private fun setItemInternal(item: Item) {
        // Order matters here: the picture geometry feeds updateTextWidth and setPicture, and the
        // text width feeds the wrapping in setComment.
        updatePictureLayout(item)
        updateTextWidth(item)
        setPadding(item)
        setPicture(item)
        setName(item)
        setLikeIcon(item)
        setTime(item)
        setLikeInfo(item)
        setCommentReply(item)
        setComment(item)
        setEditing(item)
        setBackground(item)
    }

    /**
     * The item is kept by reference, so later taps change the caller's object.
     */
    fun bind(item: Item, currentTime: Date, imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
        this.currentTime = currentTime
        currentItem = item
        setItemInternal(item)
    }

    fun markAsRead() {
        // Before any bind this does nothing. Otherwise it records the read state on the item and
        // refreshes only the background.
        currentItem?.let {
            it.isRead = true
            setBackground(it)
        }
    }

    override fun performClick(): Boolean {
        // Marking read comes first, so the click listener sees the item already read.
        markAsRead()
        return super.performClick()
    }

    override fun performLongClick(): Boolean {
        markAsRead()
        return super.performLongClick()
    }

    /**
     * Restores the background from the item's current focus and read state instead of a saved
     * drawable.
     */
    private val resetBackgroundTask = Runnable {
        currentItem?.let { setBackground(it) }
    }

    fun highlight() {
        setBackgroundResource(R.drawable.guide_bg_list_item_selected)
        // Each call posts another reset, and every one of them runs after 2000 ms unless
        // cancelled.
        postDelayed(resetBackgroundTask, 2000L)
    }

    fun cancelHighlight() {
        // Removes every pending reset posted by highlight. The highlighted background stays until
        // the next setBackground.
        removeCallbacks(resetBackgroundTask)
    }

    companion object
}
