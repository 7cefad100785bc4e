/*
 * Builds the navigation action from picture selection to the picture editor, carrying the chosen
 * position in its argument Bundle.
 */
package photo.di

import android.os.Bundle
import com.jallelor.cupist.R
import androidx.navigation.NavDirections

class PictureSelectFragmentDirections private constructor() {
  private data class ActionPictureSelectFragmentToPictureEditorFragment(
    val position: Int = 0
  ) : NavDirections {
    private val actionId: Int = R.id.action_pictureSelectFragment_to_pictureEditorFragment

    override fun getActionId(): Int = actionId

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The destination must read the value under this exact "position" key.
        result.putInt("position", this.position)
        return result
    }
  }

  companion object {
    /**
     * This is the only way to build the action, because both constructors are private.
     */
    fun createAction(position: Int): NavDirections = ActionPictureSelectFragmentToPictureEditorFragment(position)
  }
}
