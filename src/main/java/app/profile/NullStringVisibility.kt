/*
 * Maps any non-null string, even an empty one, to VISIBLE and null to GONE.
 */
package app.profile

import android.view.View
import androidx.arch.core.util.Function

class NullStringVisibility : Function<String?, Int> {
    override fun apply(input: String?) = input?.let {
        View.VISIBLE
    } ?: View.GONE
}
