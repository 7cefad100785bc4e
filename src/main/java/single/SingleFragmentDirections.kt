/*
 * Builds the navigation actions that lead away from the single-post screen. Each action is a
 * NavDirections that pairs an action id with a Bundle of arguments. The private constructor and
 * the private action classes leave the companion factories as the only entry points, so callers
 * see only NavDirections. Each action compares, hashes and prints by its fields, and it builds a
 * new Bundle each time getArguments is called.
 */
package single

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jallelor.cupist.R
import com.jallelor.cupist.community.ui.editor.EditorViewData
import java.io.Serializable

class SingleFragmentDirections private constructor() {
    /**
     * Both fields are nullable and are written to the bundle even when they are null.
     */
    private class ActionToEditorFragment(
        private val data: EditorViewData?,
        private val postId: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_singleFragment_to_editorFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check looks at EditorViewData's class rather than the value, so every call
                // takes the same branch. If that class were neither Parcelable nor Serializable,
                // every call would throw UnsupportedOperationException, even when data is null.
                if (Parcelable::class.java.isAssignableFrom(EditorViewData::class.java)) {
                    // A null data is stored as a null Parcelable under "data".
                    result.putParcelable("data", data as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(EditorViewData::class.java)) {
                    result.putSerializable("data", data as Serializable?)
                } else {
                    throw UnsupportedOperationException(EditorViewData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null postId is stored as a null string under "postId".
                result.putString("postId", postId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToEditorFragment) return false
            if (data != other.data) return false
            if (postId != other.postId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0, so an action with both fields null hashes to 31 * 0 + 0
            // = 0.
            var result = data?.hashCode() ?: 0
            result = 31 * result + (postId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionSingleFragmentToEditorFragment(data=$data, postId=$postId)"
        }
    }

    /**
     * All three strings are non-null and are stored under keys with the same names as the fields.
     */
    private class ActionToHashTagFragment(
        private val source: String,
        private val hashTagText: String,
        private val hashTagId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_singleFragment_to_hashTagFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("source", source)
                result.putString("hashTagText", hashTagText)
                result.putString("hashTagId", hashTagId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToHashTagFragment) return false
            if (source != other.source) return false
            if (hashTagText != other.hashTagText) return false
            if (hashTagId != other.hashTagId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + hashTagText.hashCode()
            result = 31 * result + hashTagId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSingleFragmentToHashTagFragment(source=$source, hashTagText=$hashTagText, hashTagId=$hashTagId)"
        }
    }

    /**
     * postId is stored as a string and typeCode as an Int, each under its own name.
     */
    private class ActionToUPListFragment(private val postId: String, private val typeCode: Int) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_singleFragment_to_UPListFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("postId", postId)
                result.putInt("typeCode", typeCode)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToUPListFragment) return false
            if (postId != other.postId) return false
            if (typeCode != other.typeCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = postId.hashCode()
            // typeCode is added as it is, so the default -1 yields 31 times the postId hash, minus
            // 1.
            result = 31 * result + typeCode
            return result
        }

        override fun toString(): String {
            return "ActionSingleFragmentToUPListFragment(postId=$postId, typeCode=$typeCode)"
        }
    }

    companion object {
        /**
         * Leaving out typeCode passes -1.
         */
        fun actionToUPListFragment(postId: String, typeCode: Int = -1): NavDirections = ActionToUPListFragment(postId, typeCode)

        fun actionToEditorFragment(data: EditorViewData?, postId: String?): NavDirections =
            ActionToEditorFragment(data, postId)

        /**
         * The parameters come in the same order as the action's constructor. All three are
         * Strings, so swapped arguments would still compile.
         */
        fun actionToHashTagFragment(
            source: String, hashTagText: String, hashTagId: String
        ): NavDirections = ActionToHashTagFragment(source, hashTagText, hashTagId)
    }
}
