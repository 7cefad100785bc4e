/*
 * Starts ReactActivity with the route name as its only extra. For a detached fragment
 * getDispatcher yields null, so the caller gets no navigator and nothing is started.
 */
package base

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.jallelor.cupist.react.ReactActivity

/**
 * Opens a React Native screen by its route name from a native tab (Home, Discovery): the screen
 * is shown in ReactActivity, which hands the "route" extra to ReactFragment.
 */
object NavigationHelper {

    /** The navigator of the fragment's screen, or null while the fragment is not attached. */
    @JvmStatic
    fun getDispatcher(fragment: Fragment): Navigator? = fragment.context?.let(::Navigator)

    class Navigator(private val context: Context) {
        // Each call starts a new ReactActivity. The screen name is passed on unchecked, so an
        // unknown route reaches the React side as it is.
        fun navigate(screenName: String) {
            context.startActivity(Intent(context, ReactActivity::class.java).putExtra("route", screenName))
        }
    }
}
