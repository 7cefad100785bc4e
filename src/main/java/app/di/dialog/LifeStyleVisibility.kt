/*
 * Maps the input selection to a View visibility that is VISIBLE only for the LifeStyle stage,
 * whatever the mode.
 */
package app.di.dialog

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage

class LifeStyleVisibility : Function<InputSelection, Int> {
    override fun apply(input: InputSelection): Int = when (input.stage) {
        InputStage.LifeStyle -> View.VISIBLE
        else -> View.GONE
    }
}
