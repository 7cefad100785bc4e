/*
 * Maps a non-empty string to VISIBLE and an empty one to GONE; a null input throws.
 */
package app.di.factory2

import android.view.View
import androidx.arch.core.util.Function

class TextVisibilityMapper : Function<String, Int> {
    override fun apply(input: String?): Int = if (input!!.isNotEmpty()) View.VISIBLE else View.GONE
}
