/*
 * find returns a Navigator only when the fragment's activity is a MainActivity. The object it
 * returns holds that activity and, on each navigateTo, maps the path to a MainTab and selects that
 * tab.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab

/**
 * Finds the navigator of the screen a fragment is shown in: on the main screen, a path names one of its tabs
 * ("homeTab", "chatTab", ... as the app's deep links and the React Native bridge name them).
 */
object NavigatorProvider {
    interface Navigator {
        fun navigateTo(path: String, arguments: Bundle? = null)
    }

    /** The main screen's navigator, or null when the fragment is not on the main screen. */
    fun find(fragment: Fragment): Navigator? {
        val main = fragment.activity as? MainActivity ?: return null
        return object : Navigator {
            override fun navigateTo(path: String, arguments: Bundle?) {
                // A tab matches when its name plus "Tab" equals the path, ignoring case. A
                // constant named Chat would match both "chatTab" and "CHATTAB". The first match
                // wins, and a path that matches no tab returns without doing anything.
                val tab = MainTab.values().firstOrNull { "${it.name}Tab".equals(path, ignoreCase = true) } ?: return
                main.selectTab(tab)
            }
        }
    }
}
