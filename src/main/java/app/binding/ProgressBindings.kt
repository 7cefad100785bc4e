/*
 * Applies max and progress to a Material linear indicator; a progress above the current max is
 * clamped to it.
 */
package app.binding

import com.google.android.material.progressindicator.LinearProgressIndicator

object ProgressBindings {

    @JvmStatic
    fun setMax(view: LinearProgressIndicator, max: Int) {
        view.max = max
    }

    @JvmStatic
    fun setProgress(view: LinearProgressIndicator, progress: Int) {
        view.progress = progress
    }

}
