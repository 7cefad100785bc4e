package app.common.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * Whether text runs right to left: for a view, the app's resources or a language code (e.g. "ar").
 */
object LayoutDirectionHelper {
    @JvmStatic
    fun isRtl(resources: Resources): Boolean =
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRtl(context: Context): Boolean = isRtl(context.resources)

    @JvmStatic
    fun isRtl(fragment: Fragment): Boolean = isRtl(fragment.resources)

    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRtl(language: String?): Boolean =
        !language.isNullOrEmpty() &&
            TextUtils.getLayoutDirectionFromLocale(Locale(language)) == View.LAYOUT_DIRECTION_RTL
}
