/*
 * Finds or adds a progress wheel for a screen and builds the system settings intent. One shared
 * instance serves all callers.
 */
package app.base

import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pnikosis.materialishprogress.ProgressWheel

/**
 * What the base screens share for their progress wheel and their way to the system settings.
 */
class BaseMessage private constructor() {

    /**
     * The screen's progress wheel: the first one in rootView, else a new hidden, spinning wheel
     * laid over rootView when that is a layout (a wheel outside the screen otherwise).
     */
    fun getProgressWheel(rootView: View): ProgressWheel {
        // The search is depth-first and returns the first wheel it meets, the root itself
        // included. On a layout root, a later call finds the wheel this call added instead of
        // adding another.
        findWheel(rootView)?.let { return it }
        val wheel = ProgressWheel(rootView.context)
        wheel.visibility = View.GONE
        // The new wheel spins while hidden, so callers show progress just by making it visible.
        wheel.spin()
        (rootView as? ViewGroup)?.addView(wheel, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        return wheel
    }

    private fun findWheel(view: View): ProgressWheel? {
        if (view is ProgressWheel) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWheel(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /**
     * Opens the system's application settings list, not this app's own details page.
     */
    fun getAppSettingsIntent(): Intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)

    companion object {
        @JvmStatic
        val instance = BaseMessage()
    }
}
