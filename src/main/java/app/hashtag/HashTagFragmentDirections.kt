/*
 * Builds navigation actions that leave the hashtag screen, going either to the post editor or to a
 * hashtag feed. Each companion factory wraps its arguments in a private NavDirections class. That
 * class pairs the navigation action id with a Bundle whose keys must match the argument names
 * declared at the destination.
 */
package app.hashtag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jallelor.cupist.R
import com.jallelor.cupist.community.ui.editor.EditorViewData
import java.io.Serializable

class HashTagFragmentDirections {

  private data class ActionHashTagFragmentToEditorFragment(
    val data: EditorViewData?,
    val postId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_hashTagFragment_to_editorFragment

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // The check looks at the EditorViewData class, not at the value, so a null data still goes
        // in under "data". If the class implements Parcelable, the Parcelable branch is taken;
        // otherwise it falls back to Serializable.
        if (Parcelable::class.java.isAssignableFrom(EditorViewData::class.java)) {
          bundle.putParcelable("data", data)
        } else if (Serializable::class.java.isAssignableFrom(EditorViewData::class.java)) {
          bundle.putSerializable("data", data as Serializable?)
        } else {
          // This is thrown only when the Bundle is built, so a type that implements neither
          // interface fails at navigation time, not when the action is created.
          throw UnsupportedOperationException(EditorViewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        bundle.putString("postId", postId)
        return bundle
      }
  }

  private data class ActionHashTagFragmentToHashTagFeedFragment(
    val source: String,
    val hashTagText: String,
    val hashTagId: String,
    val postId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_hashTagFragment_to_hashTagFeedFragment

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("source", source)
        bundle.putString("hashTagText", hashTagText)
        bundle.putString("hashTagId", hashTagId)
        // A null postId is stored as a null string under "postId", so the key is present even when
        // it is null.
        bundle.putString("postId", postId)
        return bundle
      }
  }

  companion object {
    fun toEditorAction(
      data: EditorViewData?,
      postId: String?
    ): NavDirections = ActionHashTagFragmentToEditorFragment(data, postId)

    fun toHashTagFeedAction(
      source: String,
      hashTagText: String,
      hashTagId: String,
      postId: String?
    ): NavDirections = ActionHashTagFragmentToHashTagFeedFragment(source, hashTagText, hashTagId, postId)
  }
}
