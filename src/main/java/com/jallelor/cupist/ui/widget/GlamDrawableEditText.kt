/*
 * A ConstraintLayout that inflates widget_glam_drawable_edit into itself and controls an edit
 * input, left and right images, a progress wheel and a helper text. Its properties write straight
 * to those children, found by id on every access. Setting a drawable id above 0 shows the matching
 * image and 0 hides it. Each visibility change runs updatePadding, which gives the input 12 dp of
 * start or end padding on any side left without an image. `loading` swaps the right image for a
 * spinning wheel and back. Default property values do not run their setters, so views change only
 * on explicit assignment.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.jallelor.cupist.R
import com.pnikosis.materialishprogress.ProgressWheel
import app.ext.IntDpConverter

class GlamDrawableEditText(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Looked up on every access; the !! throws if the inflated layout lacks this id.
     */
    val editText: GlamBackPressEditText
        get() {
            return findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!
        }
    val progress: ProgressWheel
        get() {
            return findViewById<ProgressWheel>(R.id.widgetProgressbar)!!
        }
    /**
     * Applies the background to the inner widgetLayout, not to this view; initView sets a default.
     */
    var backgroundDrawableResId: Int = 0
        set(value) {
            field = value
            findViewById<ConstraintLayout>(R.id.widgetLayout)!!.setBackground(this.getResources().getDrawable(value))
        }
    /**
     * If setting the text throws, the view shows empty text but the field keeps the value.
     */
    var helperText: String = ""
        set(value) {
            field = value
            try {
                findViewById<TextView>(R.id.widgetTextHelper)!!.setText(value)
            } catch (e: Exception) {
                findViewById<TextView>(R.id.widgetTextHelper)!!.setText("")
            }
        }
    val leftImageView: ImageView
        get() {
            return findViewById<ImageView>(R.id.widgetImageLeft)!!
        }
    /**
     * For 0 or below, the image is hidden, and the previous image stays in the ImageView because
     * setImageResource is skipped.
     */
    var leftDrawableResId: Int = 0
        /**
         * @param leftDrawableResId Set 0 for invisible left drawable.
         */
        set(value) {
            field = value
            if (value > 0) {
                findViewById<ImageView>(R.id.widgetImageLeft)!!.setImageResource(value)
            }
            this.leftDrawableVisible = value > 0
        }
    /**
     * Turning loading on does nothing to the views unless a right drawable id is set. Turning it
     * off re-assigns rightDrawableResId to rerun its setter, which restores the right image's
     * visibility before the wheel is hidden and stopped.
     */
    var loading: Boolean = false
        set(value) {
            if (value) {
                if (this.rightDrawableResId != 0) {
                    findViewById<ImageView>(R.id.widgetImageRight)!!.setVisibility(4)
                    findViewById<ProgressWheel>(R.id.widgetProgressbar)!!.setVisibility(0)
                    findViewById<ProgressWheel>(R.id.widgetProgressbar)!!.spin()
                }
            } else {
                this.rightDrawableResId = this.rightDrawableResId
                findViewById<ProgressWheel>(R.id.widgetProgressbar)!!.setVisibility(4)
                findViewById<ProgressWheel>(R.id.widgetProgressbar)!!.stopSpinning()
            }

            field = value
        }
    var placeHolderText: String = ""
        set(value) {
            field = value
            try {
                findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setHint(value)
            } catch (e: Exception) {
                findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setHint("")
            }
        }
    val rightImageView: ImageView
        get() {
            return findViewById<ImageView>(R.id.widgetImageRight)!!
        }
    var rightDrawableResId: Int = 0
        set(value) {
            field = value
            if (value > 0) {
                findViewById<ImageView>(R.id.widgetImageRight)!!.setImageResource(value)
            }
            this.rightDrawableVisible = value > 0
        }
    /**
     * The initial true does not apply padding; updatePadding first runs when this or
     * rightDrawableVisible is assigned.
     */
    var leftDrawableVisible: Boolean = true
        set(value) {
            field = value
            findViewById<ImageView>(R.id.widgetImageLeft)!!.setVisibility(if (value) 0 else 8)
            updatePadding()
        }
    var rightDrawableVisible: Boolean = true
        set(value) {
            field = value
            findViewById<ImageView>(R.id.widgetImageRight)!!.setVisibility(if (value) 0 else 8)
            updatePadding()
        }
    var cursorVisible: Boolean = true
        set(value) {
            field = value
            val input = findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!
            input.setCursorVisible(value)
        }

    init {
        this.initView()
    }

    /**
     * Relative padding, so start and end swap sides in right-to-left layouts. With both images
     * shown, padding is zero; a side without an image gets scaleByDensity(12).
     */
    private fun updatePadding() {
        if (this.leftDrawableVisible && this.rightDrawableVisible) {
            findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setPaddingRelative(0, 0, 0, 0)
        } else if (this.leftDrawableVisible && !this.rightDrawableVisible) {
            findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setPaddingRelative(0,
                0,
                IntDpConverter.scaleByDensity(12),
                0
            )
        } else if (!this.leftDrawableVisible && this.rightDrawableVisible) {
            findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setPaddingRelative(
                IntDpConverter.scaleByDensity(12), 0, 0, 0
            )
        } else if (!this.leftDrawableVisible && !this.rightDrawableVisible) {
            findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setPaddingRelative(
                IntDpConverter.scaleByDensity(12),
                0,
                IntDpConverter.scaleByDensity(12),
                0
            )
        }

        // Relayout of the container so the new input padding takes effect.
        findViewById<ConstraintLayout>(R.id.widgetLayout)!!.requestLayout()
    }

    fun initView() {
        // The inflation must come first because the background setter looks up widgetLayout with
        // !!.
        View.inflate(this.context, R.layout.widget_glam_drawable_edit, this)
        this.backgroundDrawableResId = R.drawable.guide_bg_textfield_radius_4
    }

    /**
     * An unknown id makes getString throw; the view is then cleared, but the helperText field
     * keeps its old value.
     */
    fun setHelperText(@StringRes stringResId: Int) {
        try {
            val helperText = this.getResources().getString(stringResId)
            this.helperText = helperText
        } catch (e: Exception) {
            findViewById<TextView>(R.id.widgetTextHelper)!!.setText("")
        }

    }

    /**
     * On a failed lookup, only the hint is cleared; the placeHolderText field is left unchanged.
     */
    fun setPlaceHolderText(@StringRes stringResId: Int) {
        try {
            val placeHolderText = this.getResources().getString(stringResId)
            this.placeHolderText = placeHolderText
        } catch (e: Exception) {
            findViewById<GlamBackPressEditText>(R.id.widgetEditInput)!!.setHint("")
        }

    }
}
