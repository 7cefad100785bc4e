/*
 * Maps a nullable Boolean to visibility: only false gives VISIBLE; true and null give GONE.
 */
package app.di.factory2

import android.view.View
import androidx.arch.core.util.Function

class BooleanVisibilityMapper : Function<Boolean?, Int> {
    override fun apply(input: Boolean?): Int = if (input == false) View.VISIBLE else View.GONE
}
