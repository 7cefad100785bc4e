/*
 * Maps a list to VISIBLE when it has at least one element, and to GONE when it is empty or null.
 */
package app.profile

import android.view.View
import androidx.arch.core.util.Function

class EmptyListVisibility : Function<ArrayList<*>?, Int> {
    override fun apply(input: ArrayList<*>?) = input?.let {
         if (input.isNotEmpty())
            View.VISIBLE
        else View.GONE
    } ?: View.GONE
}
