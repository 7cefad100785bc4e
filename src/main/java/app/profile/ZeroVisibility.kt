/*
 * Gives GONE when the number truncates to zero, e.g. 0.7 becomes 0, and VISIBLE otherwise.
 */
package app.profile

import android.view.View
import androidx.arch.core.util.Function

class ZeroVisibility : Function<Number, Int> {
    override fun apply(input: Number?) = when (input!!.toInt()) {
        0 -> View.GONE
        else -> View.VISIBLE
    }
}
