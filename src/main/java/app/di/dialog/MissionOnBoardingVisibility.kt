/*
 * Yields VISIBLE for Mission and OnBoarding modes and GONE otherwise; the view model stores this
 * in currentIndex, and proceed treats VISIBLE as 0.
 */
package app.di.dialog

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection

class MissionOnBoardingVisibility : Function<InputSelection, Int> {
    override fun apply(input: InputSelection): Int =
        when (input.mode) {
            InputMode.Mission, InputMode.OnBoarding -> View.VISIBLE
            else -> View.GONE
        }
}
