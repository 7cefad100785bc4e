/*
 * Shows short single-line tag messages as rows inside the inflated content FrameLayout, in three
 * ways. display() sends a message to a timed path, where a row grows, stays about two seconds,
 * then shrinks and is removed. It otherwise sends it to a replacing path, where a new row grows
 * and the previous row is dropped when the animation ends. setMessage() swaps rows at once with no
 * animation. The replacing and static paths share currentMessage, currentInTextView and
 * lastInTextView. The listener classes read those fields and contentFrameLayout when their
 * animations end.
 */
package com.jallelor.cupist.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jallelor.cupist.R
import app.base.MessageDialog
import app.ext.IntDpConverter

class GlamTagMessageView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Pixel height each row grows to and shrinks from; it stays 0 until init reads the dimension.
     */
    private var messageHeight = 0
    /**
     * Set only by the replacing and static paths, so timed messages never count when isNewMessage
     * checks for a repeat.
     */
    private var currentMessage: MessageDialog? = null
    var contentFrameLayout: FrameLayout? = null
    /**
     * Row being replaced; ReplacedViewRemover reads this field when the grow animation ends, not
     * when it starts.
     */
    var lastInTextView: TextView? = null
    var currentInTextView: TextView? = null

    companion object {
        /**
         * Reads currentInTextView on every frame, so it resizes whichever row is current at that
         * moment rather than the row the animation was started for.
         */
        private fun updateCurrentHeight(view: GlamTagMessageView, animation: ValueAnimator) {
            view.setViewHeight(view.currentInTextView, animation)
        }

        /**
         * Resizes the exact row passed in; the timed path and HeightUpdateListener use it so their
         * rows are not swapped mid-animation.
         */
        internal fun updateTextViewHeight(
            view: GlamTagMessageView,
            inTextView: TextView?,
            animation: ValueAnimator
        ) {
            view.setViewHeight(inTextView, animation)
        }
    }

    init {
        // Inflation must come first or findViewById below finds no content frame.
        View.inflate(context, R.layout.widget_tag_message, this)
        contentFrameLayout = findViewById(R.id.widget_layout_content)
        messageHeight = resources.getDimensionPixelOffset(R.dimen.guide_tag_message_height)
    }

    private fun createTextView(message: MessageDialog, height: Int): TextView? {
        // A blank (empty or whitespace-only) message yields no row, and every caller then returns
        // without adding anything.
        if(message.message.isBlank()) {
            return null
        }
        val textView = TextView(context)
        // Height is 0 for animated rows so they can grow, or messageHeight for static rows that
        // appear at full size.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        layoutParams.setMargins(IntDpConverter.dpToPx(8), 0, IntDpConverter.dpToPx(8), 0)
        textView.layoutParams = layoutParams
        textView.text = message.message
        textView.setBackgroundResource(message.type.backgroundResId)
        textView.setTypeface(null, Typeface.BOLD)
        textView.textAlignment = TEXT_ALIGNMENT_VIEW_START
        textView.textDirection = TEXT_DIRECTION_LOCALE
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.isSingleLine = true
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textView.resources.getDimensionPixelSize(R.dimen.guide_font_sub_title).toFloat()
        )
        textView.setTextColor(textView.resources.getColor(R.color.guide_white))
        textView.setPadding(
            textView.resources.getDimensionPixelOffset(R.dimen.guide_tag_message_padding_left),
            0,
            textView.resources.getDimensionPixelOffset(R.dimen.guide_tag_message_padding_right),
            0
        )
        return textView
    }

    private fun isNewMessage(message: MessageDialog): Boolean {
        // With no current message the left side compares null with the new type, so the first
        // message always counts as new.
        return currentMessage?.type != message.type || currentMessage?.message != message.message
    }

    private fun showMessage(message: MessageDialog) {
        if (isNewMessage(message)) {
            // If createTextView returns null below, currentInTextView becomes null while the old
            // row stays in the frame and currentMessage is left unchanged.
            lastInTextView = currentInTextView
            currentInTextView = createTextView(message, 0)
            // inTextView是由该布局来创建的
            if (currentInTextView == null) {
                return
            }

            contentFrameLayout?.addView(currentInTextView)
            // Grows from 0 to messageHeight in 100 ms; the finished row then stays until a later
            // message replaces it.
            val animation = ValueAnimator.ofInt(0, messageHeight)
            animation.duration = 100
            animation.addUpdateListener { animation: ValueAnimator ->  // 重置TextView的高度
                updateCurrentHeight(this, animation)
            }
            // 添加监听器
            animation.addListener(ReplacedViewRemover(message, this))
            // 启动动画
            animation.start()

            // The same type and text is ignored from now on until a different message is shown.
            currentMessage = message
        }
    }

    private fun showTimedMessage(message: MessageDialog) {
        // Timed rows are held only by their own animations and not by any field, so several can be
        // in the frame at once.
        val inTextView: TextView = createTextView(message, 0) ?: return
        contentFrameLayout?.addView(inTextView)

        val animation = ValueAnimator.ofInt(0, messageHeight)
        animation.duration = 100
        animation.addUpdateListener { animation: ValueAnimator ->  // 重置TextView的高度
            updateTextViewHeight(this, inTextView, animation)
        }
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // do nothing
            }

            override fun onAnimationEnd(animator: Animator) {
                // Timeline example: 100 ms grow, then a 2000 ms start delay, then 100 ms shrink,
                // so the row is gone about 2200 ms after display().
                val hideAnimation = ValueAnimator.ofInt(messageHeight, 0)
                hideAnimation.duration = 100
                hideAnimation.startDelay = 2000
                hideAnimation.addUpdateListener(
                    HeightUpdateListener(
                        this@GlamTagMessageView,
                        inTextView
                    )
                )
                hideAnimation.addListener(
                    RemoveViewListener(
                        this@GlamTagMessageView,
                        inTextView,
                        message
                    )
                )
                hideAnimation.start()
            }

            override fun onAnimationCancel(animator: Animator) {
                // do nothing
            }

            override fun onAnimationRepeat(animator: Animator) {
                // do nothing
            }
        })
        // 启动动画
        animation.start()
    }

    private fun showStaticMessage(message: MessageDialog) {
        if (isNewMessage(message)) {
            lastInTextView = currentInTextView
            currentInTextView = createTextView(message, messageHeight)
            if (currentInTextView == null) {
                return
            }
            // Clears every row at once, including timed rows still animating; their later removal
            // then finds nothing to remove.
            contentFrameLayout?.removeAllViews()
            contentFrameLayout?.addView(currentInTextView)

            currentMessage = message
        }
    }

    private fun setViewHeight(view: TextView?, animation: ValueAnimator) {
        if (view == null) {
            return
        }

        // ofInt animators report Int values, so this cast matches the animators built above.
        val value = animation.animatedValue as Int
        val params = view.layoutParams
        params.height = value
        view.requestLayout()
    }

    fun display(message: MessageDialog) {
        // a message is displayed at most once
        if (message.cancelable) {
            return
        }
        // The flag is set before the blank check, so a blank message is also marked and cannot be
        // shown later.
        message.cancelable = true
        // Types with hasToggle disappear on their own; the others stay until replaced.
        if (message.type.hasToggle) {
            showTimedMessage(message)
        } else {
            showMessage(message)
        }
    }

    /**
     * Skips the cancelable check and animation, so the same object can be set again; it still
     * ignores a repeat of the current text and type.
     */
    fun setMessage(message: MessageDialog) {
        showStaticMessage(message)
    }
}
