package app.common.util

import android.content.res.Resources
import app.ext.dpToPx
import java.util.Locale
import kotlin.math.roundToInt

/**
 * dp to pixel conversion on the display's density, and heights in cm shown as feet and inches
 * (5'7") where the device locale is the US.
 */
object DimenUtils {
    private const val CM_PER_INCH = 2.54
    private val FEET_INCHES = Regex("""\s*(\d+)\s*'\s*(\d+)\s*"?\s*""")

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp.dpToPx()

    @JvmStatic
    fun dpToPxInt(dp: Float): Int = dp.dpToPx()

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = Resources.getSystem().displayMetrics.density * dp

    /**
     * "170" gives 5'7": the height is rounded to whole inches first.
     */
    @JvmStatic
    fun formatFeetInches(cm: String): String {
        val inches = (cm.trim().toDouble() / CM_PER_INCH).roundToInt()
        return "${inches / 12}'${inches % 12}\""
    }

    @JvmStatic
    fun cmToFeetText(cm: String): String = formatFeetInches(cm)

    @JvmStatic
    fun formatUsHeight(cm: String): String = formatFeetInches(cm)

    /**
     * 5'7" gives 170 (cm, rounded). Text in another form throws NumberFormatException.
     */
    @JvmStatic
    fun feetInchesToCm(feetInches: String): Int {
        val match = FEET_INCHES.matchEntire(feetInches) ?: throw NumberFormatException(feetInches)
        val inches = match.groupValues[1].toInt() * 12 + match.groupValues[2].toInt()
        return (inches * CM_PER_INCH).roundToInt()
    }

    @JvmStatic
    fun parseUsHeight(feetInches: String): Int = feetInchesToCm(feetInches)

    /**
     * Feet and inches in the US, otherwise "170cm".
     */
    @JvmStatic
    fun getHeightString(cm: Int): String =
        if (Locale.getDefault().country == Locale.US.country) formatFeetInches(cm.toString()) else "${cm}cm"

    @JvmStatic
    fun formatHeight(cm: Int): String = getHeightString(cm)
}
