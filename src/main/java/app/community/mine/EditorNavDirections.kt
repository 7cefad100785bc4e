/*
 * Builds NavDirections for two navigation actions that leave the mine screen: one goes to the
 * editor and one to a single post view. The companion functions wrap their arguments in private
 * data classes. Navigation then reads getActionId and getArguments from those classes to choose
 * the destination and fill its Bundle.
 */
package app.community.mine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jallelor.cupist.R
import com.jallelor.cupist.community.ui.editor.EditorViewData
import java.io.Serializable

class EditorNavDirections {
  companion object {  
     fun actionToEditorFragment(data: EditorViewData?, postId: String?): NavDirections =
        ActionMineFragmentToEditorFragment(data, postId)

     /**
      * Only source and postId are required. A call with just those two writes null ids and all
      * three flags as false.
      */
     fun actionToSingleFragment(
       source: String,
       postId: String,
       commentId: String? = null,
       parentCommentId: String? = null,
       isOpenKeyboard: Boolean = false,
       isShowAllComment: Boolean = false,
       isFromMine: Boolean = false
  	): NavDirections = ActionMineFragmentToSingleFragment(source,postId, commentId, parentCommentId, isOpenKeyboard, isShowAllComment, isFromMine)
  }

  private data class ActionMineFragmentToEditorFragment (
  val data: EditorViewData?, val postId: String?) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_mineFragment_to_editorFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The branch is chosen by reflection on the declared class, not on the value. A null data
        // is therefore stored as null under "data", and a class that is neither Parcelable nor
        // Serializable throws on every call.
        if (Parcelable::class.java.isAssignableFrom(EditorViewData::class.java)) {
          result.putParcelable("data", data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EditorViewData::class.java)) {
          result.putSerializable("data", data as Serializable?)
        } else {
          throw UnsupportedOperationException(EditorViewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The keys must match the argument names the destination reads. postId may be null.
        result.putString("postId", this@ActionMineFragmentToEditorFragment.postId)
        return result
      }
  }

private data class ActionMineFragmentToSingleFragment (
  val source: String,
  val postId: String,
  val commentId: String?,
  val parentCommentId: String?,
  val isOpenKeyboard: Boolean,
  val isShowAllComment: Boolean,
  val isFromMine: Boolean
) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_mineFragment_to_singleFragment

    /**
     * All seven keys are written on every call, null ids included, so the destination always finds
     * each one.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("source", this@ActionMineFragmentToSingleFragment.source)
        result.putString("postId", this@ActionMineFragmentToSingleFragment.postId)
        result.putString("commentId", this@ActionMineFragmentToSingleFragment.commentId)
        result.putString("parentCommentId", this@ActionMineFragmentToSingleFragment.parentCommentId)
        result.putBoolean("isOpenKeyboard", this@ActionMineFragmentToSingleFragment.isOpenKeyboard)
        result.putBoolean("isShowAllComment", this@ActionMineFragmentToSingleFragment.isShowAllComment)
        result.putBoolean("isFromMine", this@ActionMineFragmentToSingleFragment.isFromMine)
        return result
      }
  }
}
