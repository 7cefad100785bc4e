/*
 * Gives VISIBLE in Mission and Join modes and GONE in every other mode, regardless of the stage.
 */
package app.di.dialog

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection

class MissionJoinVisibility : Function<InputSelection, Int> {
    override fun apply(input: InputSelection): Int =
        when (input.mode) {
            InputMode.Mission, InputMode.Join -> View.VISIBLE
            else -> View.GONE
        }
}
