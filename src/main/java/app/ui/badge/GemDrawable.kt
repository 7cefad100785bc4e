/*
 * Draws a badge reading "+", a small gem bitmap, then the point number, over a filled rounded
 * rectangle. The init block measures both texts and the bitmap, then sizes the drawable with
 * setBounds. setBounds triggers onBoundsChange, which rebuilds the rounded path that serves as the
 * background. draw lays the three pieces out left to right and centres them vertically.
 */
package app.ui.badge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import app.common.util.ImageFiles
import app.ext.FloatDpConverter
import app.ext.IntDpConverter
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R

class GemDrawable(private val point: Int) : Drawable() {
    private val textColor: Int
    private val backgroundPaint: Paint
    private val gemPaint: Paint
    private val plusPaint: TextPaint
    private val pointPaint: TextPaint
    private val gemBitmap: Bitmap
    /**
     * Holds left, top, right and bottom insets, in that order, as the size sum in init reads them.
     */
    private val padding: IntArray
    private val gemSpacing: Int
    private val cornerRadius: Int
    private val plusBounds: Rect
    private val pointBounds: Rect
    /**
     * Float copy of the current bounds that the clip path and the intrinsic size both read, so
     * intrinsic size follows any later setBounds call.
     */
    private val bounds: RectF
    private val clipPath: Path
    private val plusText: String
    private val pointText: String

    override fun getIntrinsicHeight(): Int {
        return bounds.height().toInt()
    }

    override fun getIntrinsicWidth(): Int {
        return bounds.width().toInt()
    }

    init {
        textColor = Color.parseColor("#1A1A1A")
        plusBounds = Rect()
        pointBounds = Rect()
        plusText = "+"
        // A negative point keeps its minus sign in the measured and drawn text.
        pointText = point.toString()
        gemBitmap = ImageFiles.drawableToBitmap(GlamApp.resources.getDrawable(R.drawable.ic_gem_black_8x8))
        gemSpacing = FloatDpConverter.scaleByDensity(0.25f)
        padding = intArrayOf(
            FloatDpConverter.scaleByDensity(6.0f),
            FloatDpConverter.scaleByDensity(2.0f),
            FloatDpConverter.scaleByDensity(6.0f),
            FloatDpConverter.scaleByDensity(2.0f)
        )
        cornerRadius = FloatDpConverter.scaleByDensity(6.0f)
        bounds = RectF()
        clipPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
        }
        backgroundPaint = Paint(1).apply {
            style = Paint.Style.FILL
            color = -1
        }
        gemPaint = Paint(1).apply {
            style = Paint.Style.FILL
        }
        plusPaint = TextPaint(1).apply {
            style = Paint.Style.FILL
            typeface = Typeface.DEFAULT_BOLD
            textSize = IntDpConverter.scaleByDensity(9).toFloat()
            isFakeBoldText = true
            // SRC_IN recolours the glyphs to textColor whatever colour the paint itself carries.
            colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
        pointPaint = TextPaint(1).apply {
            style = Paint.Style.FILL
            typeface = Typeface.DEFAULT_BOLD
            textSize = IntDpConverter.scaleByDensity(9).toFloat()
            isFakeBoldText = true
            colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
        plusPaint.getTextBounds(plusText, 0, plusText.length, plusBounds)
        pointPaint.getTextBounds(pointText, 0, pointText.length, pointBounds)
        // Width sums the left inset, "+", a spacing, the gem, a second spacing, the number and the
        // right inset. Height takes the taller of the gem and "+" plus the top and bottom insets,
        // and the number's height does not enter it.
        val w = padding[0] + plusBounds.width() + gemSpacing + gemBitmap.width + gemSpacing + pointBounds.width() + padding[2]
        val h = Math.max(gemBitmap.height, plusBounds.height()) + padding[1] + padding[3]
        // Must stay after bounds, clipPath and cornerRadius are assigned, because setBounds calls
        // onBoundsChange, which uses all three.
        setBounds(Rect(0, 0, w, h))
    }

    override fun draw(canvas: Canvas) {
        val plusX = padding[0].toFloat()
        // This equals gemX plus the gem width plus one spacing, so the number starts right after
        // the gem.
        val pointX = (padding[0] + plusBounds.width() + gemSpacing + gemBitmap.width + gemSpacing).toFloat()
        // Places the baseline so a glyph box of the number's height sits centred. For example,
        // height 20 and text height 8 give baseline 14, so the text spans 6 to 14. Both texts
        // share this baseline.
        val plusY = (intrinsicHeight + pointBounds.height()) / 2.0f
        val gemX = plusX + plusBounds.width() + gemSpacing
        // Centres the bitmap vertically. For example, height 20 and bitmap height 16 give a top of
        // 2.
        val gemY = (intrinsicHeight - gemBitmap.height) / 2.0f
        canvas.drawPath(clipPath, backgroundPaint)
        canvas.drawText(plusText, plusX, plusY, plusPaint)
        canvas.drawBitmap(gemBitmap, gemX, gemY, gemPaint)
        canvas.drawText(pointText, pointX, plusY, pointPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The path is reset first so that repeated bound changes leave one rounded rectangle
        // instead of stacking several.
        clipPath.reset()
        this.bounds.set(bounds)
        clipPath.addRoundRect(this.bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
    }

    /**
     * Only the background fill takes the alpha, so the text and gem keep full opacity.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
    }

    /**
     * The filter likewise affects only the background, because the text paints keep their own
     * SRC_IN filters.
     */
    override fun setColorFilter(filter: ColorFilter?) {
        backgroundPaint.colorFilter = filter
    }

    override fun getOpacity(): Int
    {
        return -3
    }
}
