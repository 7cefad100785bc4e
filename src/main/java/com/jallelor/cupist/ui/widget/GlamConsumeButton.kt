/*
 * A FrameLayout that shows one centred, single-line TextView as a pay-or-use-free action button.
 * The label changes with one of four states. ButtonTexts builds the spans for every state up
 * front. Assigning `item` moves the button to ACTIVE, and the `state` setter then applies the
 * matching text and the enabled and clickable flags; until an item is set, state changes update
 * only the field. While maintain-pressed mode is on, a touch released inside the visible bounds in
 * ACTIVE or PREVIEW_FREE_COUNT keeps the pressed look for 1.6 s, and drawableStateChanged
 * reasserts it. Prices come from PrefManager through a usage type chosen by gender.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.profile.data.GenderUtils
import kotlinx.coroutines.delay
import span.GuideSwapImageSpannableStringBuilder
import app.common.util.LayoutDirectionHelper

class GlamConsumeButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val textView: TextView
    /**
     * A non-null value always forces ACTIVE, so the new texts appear at once; null leaves the old
     * label on screen.
     */
    var item: ButtonTexts? = null
        set(value) {
            field = value
            if (value != null) {
                this.state = ButtonState.ACTIVE
            }
        }
    /**
     * CONSUMING stays enabled but not clickable and drops compound drawables; null, or any value
     * while item is null, changes only the field.
     */
    var state: ButtonState? = null
        set(value) {
            field = value
            // The field is already assigned, so when entering CONSUMING setMatainPressed skips
            // setPressed(false) and the pressed look carries into the consuming display.
            this.setMatainPressed(false)
            val it = this.item
            if (it != null) {
                when (value) {
                    ButtonState.ACTIVE -> {
                        this.setText(it.activeText)
                        this.setEnabled(true)
                        this.setClickable(true)
                        return
                    }
                    ButtonState.PREVIEW_FREE_COUNT -> {
                        this.setText(it.previewFreeCountText)
                        this.setEnabled(true)
                        this.setClickable(true)
                        return
                    }
                    ButtonState.CONSUMING -> {
                        this.setText(it.consumingText)
                        this.setEnabled(true)
                        this.setClickable(false)
                        this.clearDrawables()
                        return
                    }
                    ButtonState.DEACTIVE -> {
                        this.setText(it.deactiveText)
                        this.setEnabled(false)
                        this.setClickable(false)
                        return
                    }
                    else -> {
                        return
                    }
                }
            }
        }
    /**
     * Gates the press-hold logic in dispatchTouchEvent; init turns it on.
     */
    private var maintainPressedMode: Boolean = false
    /**
     * While true, drawableStateChanged re-applies pressed each time the framework recomputes
     * drawable state.
     */
    private var maintainPressed: Boolean = false
    /**
     * Reused buffer for getGlobalVisibleRect, filled on each qualifying touch end.
     */
    private val visibleRect: Rect

    init {
        this.visibleRect = Rect()
        this.maintainPressedMode = true
        this.textView = TextView(context)
        val lp = android.widget.FrameLayout.LayoutParams(-2, -2)
        lp.gravity = 17
        this.textView.setLayoutParams(lp)
        this.textView.setSingleLine()
        this.addView(this.textView)
        // This runs after textView is added because applyAttributes writes into it; the TypedArray
        // is recycled only after it has been read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GlamConsumeButton)
        this.applyAttributes(ta)
        ta.recycle()
    }

    companion object {}

    /**
     * Only ACTIVE and PREVIEW_FREE_COUNT take part in the touch-end press hold.
     */
    enum class ButtonState {
        ACTIVE,
        CONSUMING,
        PREVIEW_FREE_COUNT,
        DEACTIVE
    }

    /**
     * getConsumePoint maps each value, usually per gender, to a UsagePointType price.
     */
    public enum class ConsumeType {
        Like,
        Special,
        ChatOpen,
        Match,
        Rerating,
        UnlockStation,
        UnLockRelatedUser,
        ChangeName,
        AdditionalUnlock,
        ProfileBoost,
        TeldeRoUnlock
    }

    /**
     * Eager label set for one button. When freeCount > 0, labels are plain text and the consuming
     * label shows freeCount - 1; for example, 3 gives a consuming count of 2 and a preview of "3
     * Free". When freeCount is 0 or less, the active and consuming labels are built with the gem
     * drawable and spendPoint.
     */
    inner class ButtonTexts(
        private val freeCount: Int,
        private val spendPoint: Int,
        activeText: String,
        deactiveText: String,
        fontColorRes: Int
    ) {
        lateinit var activeText: SpannableStringBuilder
        lateinit var consumingText: SpannableStringBuilder
        lateinit var deactiveText: SpannableStringBuilder
        lateinit var previewFreeCountText: SpannableStringBuilder
        /**
         * Declared above init, so it is resolved before the spans are built; it falls back to -1
         * when resources is null.
         */
        private var fontColor: Int = this@GlamConsumeButton.resources?.getColor(fontColorRes) ?: -1

        init {
            this@GlamConsumeButton.resources?.let {
                val isRtl = LayoutDirectionHelper.isRtl(it)
                val gemImageText = it.getString(R.string.const_alter_image_gem)
                // Gem marker string followed by the price digits; with spendPoint 30 it ends in
                // "30". It is also the target text of the active span.
                val pointText = gemImageText + spendPoint
                // The gem price goes before the label when isRtl is set, after it otherwise
                val labelText = if (isRtl) "$pointText $activeText" else "$activeText $pointText"
                this.activeText = if (freeCount > 0) {
                    SpannableStringBuilder(activeText)
                } else {
                    GuideSwapImageSpannableStringBuilder(
                        labelText,
                        fontColor,
                        gemImageText,
                        it.getDrawable(R.drawable.ic_gem_white_12x12)
                    ).setTargetText(pointText)
                        .setTargetTextSize(it, R.dimen.guide_font_sub)
                        .setStrTextAlpha(true)
                        .build()
                }
                this.consumingText = if (freeCount > 0) {
                    SpannableStringBuilder(it.getString(R.string.button_free_stock_count, freeCount - 1))
                } else {
                    GuideSwapImageSpannableStringBuilder(
                        resources.getString(R.string.button_cost_gems_and, spendPoint),
                        fontColor,
                        gemImageText,
                        it.getDrawable(R.drawable.ic_gem_white_12x12)
                    ).build()
                }
                // With no free uses, the preview state shows the same span as ACTIVE.
                this.previewFreeCountText = if (freeCount > 0) SpannableStringBuilder("$freeCount Free") else this.activeText
                this.deactiveText = SpannableStringBuilder(deactiveText)
            }
        }

        /**
         * Uses R.color.guide_white as the font colour.
         */
        constructor(
            freeCount: Int,
            spendPoint: Int,
            @StringRes activeTextRes: Int,
            @StringRes deactiveTextRes: Int
        ) : this(
            freeCount,
            spendPoint,
            resources.getString(activeTextRes),
            resources.getString(deactiveTextRes),
            R.color.guide_white
        )

        /**
         * freeCount is fixed at 0, so these labels always take the gem-price path.
         */
        constructor(
            spendPoint: Int,
            @StringRes activeTextRes: Int,
            @StringRes deactiveTextRes: Int
        ) : this(
            0,
            spendPoint,
            resources.getString(activeTextRes),
            resources.getString(deactiveTextRes),
            R.color.guide_white
        )

        /**
         * Told apart from the primary constructor by string resource ids instead of String values.
         */
        constructor(
            freeCount: Int,
            spendPoint: Int,
            @StringRes activeTextRes: Int,
            @StringRes deactiveTextRes: Int,
            fontColorRes: Int
        ) : this(
            freeCount,
            spendPoint,
            resources.getString(activeTextRes),
            resources.getString(deactiveTextRes),
            fontColorRes
        )
    }

    fun setText(@StringRes resId: Int) {
        this.textView.setText(resId)
    }

    fun setText(value: CharSequence) {
        this.textView.setText(value)
    }

    fun setTextColor(color: Int) {
        this.textView.setTextColor(color)
    }

    /**
     * The state setter does not restore drawables when it leaves CONSUMING; only setDrawable
     * brings one back.
     */
    fun clearDrawables() {
        this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun setDrawable(@DrawableRes resId: Int) {
        this.textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    /**
     * The value goes directly to setCompoundDrawablePadding, which takes pixels.
     */
    fun setDrawablePadding(paddingDp: Int) {
        this.textView.setCompoundDrawablePadding(paddingDp)
    }

    /**
     * Truncates toward zero; 7.9 becomes 7.
     */
    fun setDrawablePadding(paddingDp: Float) {
        this.textView.setCompoundDrawablePadding(paddingDp.toInt())
    }

    /**
     * A null array does nothing. A text colour of 0 is read as "not set", so a fully transparent
     * colour cannot be applied from XML. Drawable padding is always applied, as 0 when absent.
     * Text size uses -1 as the "not set" value and passes getDimension's pixel result through.
     */
    fun applyAttributes(ta: TypedArray?) {
        // Indexes follow R.styleable.GlamConsumeButton
        if (ta != null) {
            val text = ta.getText(2)
            if (text != null) {
                this.setText(text)
            }
        }

        if (ta != null) {
            val color = ta.getColor(3, 0)
            if (color != 0) {
                this.setTextColor(color)
            }
        }

        if (ta != null) {
            val drawableId = ta.getResourceId(0, 0)
            if (drawableId != 0) {
                this.setDrawable(drawableId)
            }
        }

        if (ta != null) {
            this.setDrawablePadding(ta.getDimension(1, 0.0F))
        }

        if (ta != null) {
            val textSizePx = ta.getDimension(4, -1.0F)
            if (textSizePx != -1.0F) {
                this.textView.setTextSize(0, textSizePx)
            }
        }

    }

    fun setMatainPressedMode(value: Boolean) {
        this.maintainPressedMode = value
    }

    /**
     * After the base update, pressed is forced back on so the held look survives state
     * recomputation.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (this.maintainPressed) {
            this.setPressed(true)
        }

    }

    /**
     * Releasing the hold clears pressed unless the current state is CONSUMING; setting true only
     * records the flag.
     */
    private fun setMatainPressed(value: Boolean) {
        this.maintainPressed = value
        if (this.state !== ButtonState.CONSUMING && !value) {
            this.setPressed(false)
        }

    }

    /**
     * Touch end means action 1 or 6. Raw screen coordinates are checked against the global visible
     * rect, so a release dragged outside the button clears the hold. A release inside holds
     * pressed and posts a release after 1600 ms. The event always reaches super, so clicks still
     * fire.
     */
    public override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (maintainPressedMode) {
            val eventAction = event?.getAction()
            var touchEnd = if (event != null && (eventAction == 1 || eventAction == 6)) true else false
            if ((this.state === ButtonState.ACTIVE || this.state === ButtonState.PREVIEW_FREE_COUNT) && touchEnd) {
                this.getGlobalVisibleRect(this.visibleRect)
                val withinX = event!!.getRawX() >= this.visibleRect.left.toFloat() && event.rawX <= this.visibleRect.right.toFloat()
                val withinY = event.rawY >= this.visibleRect.top.toFloat() && event.rawY <= this.visibleRect.bottom.toFloat()
                this.setMatainPressed(withinX && withinY)
                if (this.maintainPressed) {
                    this.postDelayed(Runnable {
                        this.setMatainPressed(false)
                        this.setPressed(false)
                    }, 1600L)
                }

            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * The setters touch views, so call this from a coroutine on the main thread. For example,
     * animateState(CONSUMING, ACTIVE) shows the consuming label for 800 ms, then the active one.
     * With a null endState, or if cancelled during the delay, the button stays at startState.
     */
    suspend fun animateState(
        startState: ButtonState?,
        endState: ButtonState? = null,
        delayMs: Long = 800L
    ) {
        state = startState
        delay(delayMs)
        if (endState != null) {
            state = endState
        }
    }

    /**
     * Both lookups go to the PrefManager singleton's getSpendingPoint overload for the given type.
     */
    fun getMatchSpendingPoint(type: MatchTargetType): Int {
        return PrefManager.getInstance().getSpendingPoint(type)
    }

    fun getUsageSpendingPoint(type: UsagePointType): Int {
        return PrefManager.getInstance().getSpendingPoint(type)
    }

    fun getConsumePoint(type: ConsumeType): Int {
        // Any gender code that GenderUtils does not map to 1 counts as male here.
        val isMale = GenderUtils.toGender(PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_GENDER_CODE)) != 1
        val usageType = when (type) {
            ConsumeType.Like -> if (isMale) UsagePointType.SEND_LIKE_LAST_M else UsagePointType.SEND_LIKE_LAST_F
            ConsumeType.Special -> if (isMale) UsagePointType.SEND_SPECIAL_LIKE_M else UsagePointType.SEND_SPECIAL_LIKE_F
            ConsumeType.ChatOpen -> if (isMale) UsagePointType.OPEN_CHAT_M else UsagePointType.OPEN_CHAT_F
            ConsumeType.Match -> if (isMale) UsagePointType.MORE_CARD_M else UsagePointType.MORE_CARD_F
            ConsumeType.Rerating -> if (isMale) UsagePointType.RETRY_RATING_M else UsagePointType.RETRY_RATING_F
            ConsumeType.UnlockStation -> if (isMale) UsagePointType.UNLOCK_M else UsagePointType.UNLOCK_F
            ConsumeType.UnLockRelatedUser -> if (isMale) UsagePointType.M_RELEVANCE_UNLOCK else UsagePointType.F_RELEVANCE_UNLOCK
            ConsumeType.ChangeName -> if (isMale) UsagePointType.NICKNAME_CHANGE_M else UsagePointType.NICKNAME_CHANGE_F
            ConsumeType.AdditionalUnlock -> if (isMale) UsagePointType.M_ADD_INTRO_UNLOCK else UsagePointType.F_ADD_INTRO_UNLOCK
            ConsumeType.ProfileBoost -> if (isMale) UsagePointType.M_PROFILE_BOOST else UsagePointType.F_PROFILE_BOOST
            // This type ignores gender and uses one price for everyone.
            ConsumeType.TeldeRoUnlock -> UsagePointType.M_PROFILE_VIEW_UNLOCK
        }
        return getUsageSpendingPoint(usageType)
    }

}
