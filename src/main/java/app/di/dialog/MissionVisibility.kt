/*
 * Returns VISIBLE only in Mission mode and GONE for every other mode, ignoring the stage.
 */
package app.di.dialog

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection

class MissionVisibility : Function<InputSelection, Int> {
    override fun apply(input: InputSelection): Int = when (input.mode) {
        InputMode.Mission -> View.VISIBLE
        else -> View.GONE
    }
}
