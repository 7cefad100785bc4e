/*
 * Reads the number of additional stages from the mode alone, ignoring the stage; the button label
 * compares this count with the 1-based position.
 */
package app.di.dialog

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.input.InputSelection

class StageCountMapper : Function<InputSelection, Int> {
    override fun apply(input: InputSelection): Int = input.mode.additionalStageCount
}
