/*
 * Builds the navigation actions that leave the hashtag feed screen, which lead to a single post, a
 * hashtag page and the editor. Each action is a private NavDirections class that holds its
 * arguments. Callers reach these classes only through the companion factories, which return the
 * NavDirections interface. A navigator reads getActionId for the route and getArguments for a new
 * Bundle. That Bundle's keys must match the names the target screen parses, such as the three keys
 * HashTagFragmentArgs.fromBundle expects. The equals, hashCode and toString methods compare, hash
 * and print every argument field.
 */
package app.hashtag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jallelor.cupist.R
import com.jallelor.cupist.community.ui.editor.EditorViewData
import java.io.Serializable

class HashTagFeedFragmentDirections {
    /**
     * Carries the post to open, optional comment ids and three flags; null ids are written into
     * the bundle as null values and are not left out.
     */
    private class ActionHashTagFeedFragmentToSingleFragment(
        private val source: String,
        private val postId: String,
        private val commentId: String?,
        private val parentCommentId: String?,
        private val isOpenKeyboard: Boolean,
        private val isShowAllComment: Boolean,
        private val isFromMine: Boolean
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_hashTagFeedFragment_to_singleFragment

        override fun getArguments(): Bundle {
                // A new Bundle is built on every call, so changes to a returned bundle do not
                // alter this action.
                val __result = Bundle()
                __result.putString("source", this.source)
                __result.putString("postId", this.postId)
                // putString with null still writes the key, so the target sees commentId present
                // with a null value.
                __result.putString("commentId", this.commentId)
                __result.putString("parentCommentId", this.parentCommentId)
                __result.putBoolean("isOpenKeyboard", this.isOpenKeyboard)
                __result.putBoolean("isShowAllComment", this.isShowAllComment)
                __result.putBoolean("isFromMine", this.isFromMine)
                return __result
            }

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) {
                return true
            }
            // Requires the exact same class instead of an instance check, so only another object
            // of this private class can be equal.
            if (`object` == null || ActionHashTagFeedFragmentToSingleFragment::class.java != `object`::class.java) {
                return false
            }
            val other = `object` as ActionHashTagFeedFragmentToSingleFragment
            if (this.source != other.source) {
                return false
            }
            if (this.postId != other.postId) {
                return false
            }
            // Kotlin's != on nullable strings treats two nulls as equal and a null against a value
            // as different.
            if (this.commentId != other.commentId) {
                return false
            }
            if (this.parentCommentId != other.parentCommentId) {
                return false
            }
            if (this.isOpenKeyboard != other.isOpenKeyboard) {
                return false
            }
            if (this.isShowAllComment != other.isShowAllComment) {
                return false
            }
            // Once all earlier fields match, the last flag alone decides the result.
            return if (this.isFromMine != other.isFromMine) {
                false
            } else true

        }

        override fun hashCode(): Int {
            // Folds each field in order as result = 31 * result + fieldHash; a null id adds 0,
            // each flag adds 1 or 0, and Int arithmetic wraps on overflow.
            var result = 0
            result = 31 * result + (this.source.hashCode())
            result = 31 * result + (this.postId.hashCode())
            result = 31 * result + (if (this.commentId != null) this.commentId.hashCode() else 0)
            result =
                31 * result + (if (this.parentCommentId != null) this.parentCommentId.hashCode() else 0)
            // Position matters: if only isOpenKeyboard is true, its 1 is multiplied by 31 in each
            // of the two later steps and ends up contributing 961, while a true isFromMine
            // contributes just 1.
            result = 31 * result + (if (this.isOpenKeyboard) 1 else 0)
            result = 31 * result + (if (this.isShowAllComment) 1 else 0)
            result = 31 * result + (if (this.isFromMine) 1 else 0)
            return result
        }

        override fun toString(): String {
            // String concatenation prints null ids as the text null.
            return "ActionHashTagFeedFragmentToSingleFragment(" +
                    "source=" + this.source +
                    ", postId=" + this.postId +
                    ", commentId=" + this.commentId +
                    ", parentCommentId=" + this.parentCommentId +
                    ", isOpenKeyboard=" + this.isOpenKeyboard +
                    ", isShowAllComment=" + this.isShowAllComment +
                    ", isFromMine=" + this.isFromMine +
                    ")"
        }
    }

    /**
     * All three arguments are non-null strings under the same keys that
     * HashTagFragmentArgs.fromBundle requires.
     */
    private class ActionHashTagFeedFragmentToHashTagFragment(
        private val source: String,
        private val hashTagText: String,
        private val hashTagId: String
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_hashTagFeedFragment_to_hashTagFragment

        override fun getArguments(): Bundle {
                val __result = Bundle()
                __result.putString("source", this.source)
                __result.putString("hashTagText", this.hashTagText)
                __result.putString("hashTagId", this.hashTagId)
                return __result
            }

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) {
                return true
            }
            if (`object` == null || ActionHashTagFeedFragmentToHashTagFragment::class.java != `object`::class.java
            ) {
                return false
            }
            val other = `object` as ActionHashTagFeedFragmentToHashTagFragment
            if (this.source != other.source) {
                return false
            }
            if (this.hashTagText != other.hashTagText) {
                return false
            }
            return if (this.hashTagId != other.hashTagId) {
                false
            } else true

        }

        /**
         * Expands to 961 * source hash + 31 * hashTagText hash + hashTagId hash, wrapping in Int;
         * for example, hashes 1, 2 and 3 give 961 + 62 + 3 = 1026.
         */
        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + (this.source.hashCode())
            result = 31 * result + (this.hashTagText.hashCode())
            result = 31 * result + (this.hashTagId.hashCode())
            return result
        }

        override fun toString(): String {
            return "ActionHashTagFeedFragmentToHashTagFragment(" +
                    "source=" + this.source +
                    ", hashTagText=" + this.hashTagText +
                    ", hashTagId=" + this.hashTagId +
                    ")"
        }
    }

    /**
     * Both arguments may be null; data must go into the bundle either as Parcelable or as
     * Serializable.
     */
    private class ActionHashTagFeedFragmentToEditorFragment(
        private val data: EditorViewData?,
        private val postId: String?
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_hashTagFeedFragment_to_editorFragment

        override fun getArguments(): Bundle {
                val __result = Bundle()
                // The storage form is chosen from EditorViewData's class and not from the value,
                // so a null data still passes this check and is stored as null under data.
                if (Parcelable::class.java.isAssignableFrom(EditorViewData::class.java)) {
                    __result.putParcelable("data", this.data as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(EditorViewData::class.java)) {
                    __result.putSerializable("data", this.data as Serializable?)
                } else {
                    // When EditorViewData implements neither interface, every getArguments call
                    // throws, so navigation with this action fails at that point.
                    throw UnsupportedOperationException(
                        EditorViewData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                __result.putString("postId", this.postId)
                return __result
            }

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) {
                return true
            }
            if (`object` == null || ActionHashTagFeedFragmentToEditorFragment::class.java != `object`::class.java
            ) {
                return false
            }
            val other = `object` as ActionHashTagFeedFragmentToEditorFragment
            // Null-safe comparison: equal when both are null, otherwise the result comes from
            // EditorViewData's own equals.
            if (if (this.data != null) this.data != other.data else other.data != null) {
                return false
            }
            return if ((if (this.postId != null) this.postId != other.postId else other.postId != null)) {
                false
            } else true

        }

        override fun hashCode(): Int {
            var result = 0
            // A null data or postId adds 0 at its step of the fold.
            result = 31 * result + (if (this.data != null) this.data.hashCode() else 0)
            result = 31 * result + (if (this.postId != null) this.postId.hashCode() else 0)
            return result
        }

        override fun toString(): String {
            return "ActionHashTagFeedFragmentToEditorFragment(" +
                    "data=" + this.data +
                    ", postId=" + this.postId +
                    ")"
        }
    }

    companion object {
        /**
         * The factories keep the action classes private, and each call builds a new action object.
         */
        fun actionToEditorFragment(
            data: EditorViewData?,
            postId: String?
        ): NavDirections {
            return ActionHashTagFeedFragmentToEditorFragment(data, postId)
        }

        fun actionToHashTagFragment(
            source: String,
            hashTagText: String,
            hashTagId: String
        ): NavDirections {
            return ActionHashTagFeedFragmentToHashTagFragment(source, hashTagText, hashTagId)
        }

        /**
         * Only source and postId are required; actionToSingleFragment(s, p) yields a bundle with
         * commentId and parentCommentId null and all three flags false.
         */
        fun actionToSingleFragment(
            source: String,
            postId: String,
            commentId: String? = null,
            parentCommentId: String? = null,
            isOpenKeyboard: Boolean = false,
            isShowAllComment: Boolean = false,
            isFromMine: Boolean = false
        ): NavDirections {
            return ActionHashTagFeedFragmentToSingleFragment(
                source,
                postId,
                commentId,
                parentCommentId,
                isOpenKeyboard,
                isShowAllComment,
                isFromMine
            )
        }
    }
}
