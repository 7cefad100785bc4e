/*
 * Builds the navigation directions used to leave the select screen. One action carries no
 * arguments, and the other packs an editor position into a bundle stored under the key "position".
 */
package app.brabero.nav

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class BrabeRoSelectFragmentDirections {
    companion object {
        fun actionJoinNicknameFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_brabeRoSelectFragment_to_joinNicknameFragment)

        fun actionBrabeRoEditorFragment(position: Int): NavDirections = ActionBrabeRoSelectFragmentToBrabeRoEditorFragment(position)
    }

    /**
     * The position defaults to 0 only when the class is constructed directly, because the
     * companion factory always passes one in.
     */
    private data class ActionBrabeRoSelectFragmentToBrabeRoEditorFragment(private val position: Int = 0) : NavDirections {
        override fun getActionId(): Int = R.id.action_brabeRoSelectFragment_to_brabeRoEditorFragment

        override fun getArguments(): Bundle {
                // A fresh bundle is built on each call, so callers never share or change an
                // earlier result.
                val result = Bundle()
                result.putInt("position", this.position)
                return result
            }
    }
}
