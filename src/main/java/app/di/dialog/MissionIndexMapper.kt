/*
 * Picks the stage's index for the current mode and adds one, giving a 1-based position; for
 * example, a stage with editIndex 0 yields 1 in Edit mode.
 */
package app.di.dialog

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection

class MissionIndexMapper : Function<InputSelection, Int> {
    override fun apply(input: InputSelection): Int {
        val index = when (input.mode) {
            InputMode.Mission -> input.stage.missionIndex
            InputMode.Join -> input.stage.joinIndex
            InputMode.Edit -> input.stage.editIndex
            InputMode.OnBoarding -> input.stage.onBoardingIndex
        }
        return index + 1
    }
}
