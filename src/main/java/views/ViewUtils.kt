/*
 * Holds shared view helpers; setNestedScrolling goes through ViewCompat so it works on every API
 * level the library supports.
 */
package views

import android.view.View
import androidx.core.view.ViewCompat

/** Small view settings the screens share. */
object ViewUtils {
    /** Whether the view takes part in nested scrolling (off: a list inside a pager scrolls on its own). */
    fun setNestedScrolling(view: View, enabled: Boolean) {
        ViewCompat.setNestedScrollingEnabled(view, enabled)
    }
}
