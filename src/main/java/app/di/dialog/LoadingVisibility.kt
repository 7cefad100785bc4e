/*
 * Turns the loading flag into a View visibility, where null and false both give GONE.
 */
package app.di.dialog

import android.view.View
import androidx.arch.core.util.Function

class LoadingVisibility : Function<Boolean, Int> {
    override fun apply(input: Boolean?): Int = if (input == true) View.VISIBLE else View.GONE
}
