package app.common.util

import android.content.res.Resources
import android.text.SpannableStringBuilder
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R

fun String.toFullUrl(): String {
    // Relative paths get the storage base URL prepended, after one leading slash is removed. Empty
    // strings and strings starting with "http" are returned unchanged.
    return if (length > 0 && !startsWith("http")) {
        GlamApp.instance.get()?.constantDataSource?.storageBaseUrl + removePrefix("/")
    } else {
        this
    }
}

/** The same full URL under the names other callers use; a URL that is already full stays as it is. */
fun String.getImageFullUrl(): String = toFullUrl()

fun String.toUrl(): String = toFullUrl()

/** The full URL of a picture path, for callers that build an ImageSource from it. */
fun make(path: String): String = path.toFullUrl()

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object ImageUrlHelper {
    @JvmStatic fun toFullUrl(path: String) = path.toFullUrl()
    @JvmStatic fun toImageUrl(path: String) = path.toFullUrl()
    @JvmStatic fun toUrl(path: String) = path.toUrl()

    /** A button label with the points it earns; in right-to-left layouts the points come first. */
    @JvmStatic fun make(text: String, point: Int, resources: Resources): SpannableStringBuilder {
        val pointStr = resources.getString(R.string.button_earn, point)
        return SpannableStringBuilder(if (LayoutDirectionHelper.isRtl(resources)) "$pointStr $text" else "$text $pointStr")
    }
}
