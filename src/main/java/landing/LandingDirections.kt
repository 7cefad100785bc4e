/*
 * Builds NavDirections for moving from the landing fragment to the hashtag, editor, feed,
 * single-post, mine and search destinations. Callers go through the shared ACTIONS instance. Each
 * Actions method wraps its inputs in a private NavDirections class, which pairs a fixed action id
 * with a Bundle built on demand in getArguments. The Bundle keys are plain strings, so a
 * destination reading them must use the same names. Mine and search carry no arguments and use
 * ActionOnlyNavDirections instead.
 */
package landing

import android.os.Bundle
import android.os.Parcelable
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.ui.editor.EditorViewData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Navigation actions out of the landing screen. Each returns a NavDirections whose getActionId() gives the action id
 * and whose getArguments() gives the argument Bundle.
 */
class LandingDirections {
    class Actions {
        fun actionToHashTag(
                source: String, hashTagText: String, hashTagId: String
        ): NavDirections = ActionLandingToHashTag(
                source, hashTagText, hashTagId
        )

        /**
         * Both arguments may be null; a null data still goes into the Bundle under "data", as a
         * null Parcelable.
         */
        fun actionToEditor(data: EditorViewData?, postId: String?): NavDirections = ActionLandingToEditor(
                data, postId
        )

        /**
         * postId and userId are nullable here, and a null one is stored as a null string under its
         * key.
         */
        fun actionToFeed(type: CommunityType, postId: String?, userId: String?): NavDirections =
                ActionLandingToFeed(
                        type, postId, userId
                )

        /**
         * Only source and postId are required; a call like actionToSingle("feed", "p1") yields
         * null comment ids and all three flags false in the Bundle.
         */
        fun actionToSingle(
                source: String, postId: String, commentId: String? = null, parentCommentId: String? = null, isOpenKeyboard: Boolean = false, isShowAllComment: Boolean = false, isFromMine: Boolean = false
        ): NavDirections = ActionLandingToSingle(
                source, postId, commentId, parentCommentId, isOpenKeyboard, isShowAllComment, isFromMine
        )

        /**
         * Takes no arguments; only the action id is passed to ActionOnlyNavDirections.
         */
        fun actionToMine(): NavDirections = ActionOnlyNavDirections(R.id.action_landingFragment_to_mineFragment)

        /**
         * Like actionToMine, this sends only the search action id, so the destination gets no
         * arguments from this side.
         */
        fun actionToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_landingFragment_to_searchFragment)
    }

    /**
     * Immutable holder for the hashtag arguments; equals and hashCode compare all three fields, so
     * two directions built from the same strings are equal.
     */
    private class ActionLandingToHashTag(
            private val source: String, private val hashTagText: String, private val hashTagId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_landingFragment_to_hashTagFragment

        /**
         * A new Bundle is built on each call, so changing a returned Bundle does not affect later
         * calls.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("source", source)
            putString("hashTagText", hashTagText)
            putString("hashTagId", hashTagId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLandingToHashTag) return false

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
            return "ActionLandingFragmentToHashTagFragment(source=$source, hashTagText=$hashTagText, hashTagId=$hashTagId)"
        }
    }

    private class ActionLandingToEditor(
            private val data: EditorViewData?, private val postId: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_landingFragment_to_editorFragment

        /**
         * The type checks run on EditorViewData's class, not on data, so a null data still picks a
         * branch. EditorViewData is passed to writeParcelable elsewhere in this package, so it is
         * Parcelable and the putParcelable branch is the one taken.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(EditorViewData::class.java)) {
                putParcelable("data", data as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(EditorViewData::class.java)) {
                putSerializable("data", data as Serializable?)
            } else {
                throw UnsupportedOperationException(EditorViewData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            putString("postId", postId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLandingToEditor) return false

            if (data != other.data) return false
            if (postId != other.postId) return false

            return true
        }

        /**
         * Null fields count as 0; for example, data null and postId null give 31 * 0 + 0 = 0.
         */
        override fun hashCode(): Int {
            var result = data?.hashCode() ?: 0
            result = 31 * result + (postId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionLandingFragmentToEditorFragment(data=$data, postId=$postId)"
        }
    }

    private class ActionLandingToFeed(
            private val type: CommunityType, private val postId: String?, private val userId: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_landingFragment_to_feedFragment

        /**
         * The branch is chosen by the declared class, not the value. For an enum, which Java makes
         * Serializable, putSerializable is used unless the type also implements Parcelable.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(CommunityType::class.java)) {
                putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CommunityType::class.java)) {
                putSerializable("type", type as Serializable)
            } else {
                throw UnsupportedOperationException(CommunityType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The nullable ids are stored as null strings when absent; type is non-null, so its
            // put never receives null.
            putString("postId", postId)
            putString("userId", userId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLandingToFeed) return false

            if (type != other.type) return false
            if (postId != other.postId) return false
            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (postId?.hashCode() ?: 0)
            result = 31 * result + (userId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionLandingFragmentToFeedFragment(type=$type, postId=$postId, userId=$userId)"
        }
    }

    /**
     * Carries the single-post arguments; actionToSingle supplies the defaults, so this class
     * always receives every field explicitly.
     */
    private class ActionLandingToSingle(
            private val source: String,
            private val postId: String,
            private val commentId: String?,
            private val parentCommentId: String?,
            private val isOpenKeyboard: Boolean,
            private val isShowAllComment: Boolean,
            private val isFromMine: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_landingFragment_to_singleFragment

        /**
         * The three flags go in as booleans, so the destination reads false for any flag left at
         * its default.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("source", source)
            putString("postId", postId)
            putString("commentId", commentId)
            putString("parentCommentId", parentCommentId)
            putBoolean("isOpenKeyboard", isOpenKeyboard)
            putBoolean("isShowAllComment", isShowAllComment)
            putBoolean("isFromMine", isFromMine)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLandingToSingle) return false

            if (source != other.source) return false
            if (postId != other.postId) return false
            if (commentId != other.commentId) return false
            if (parentCommentId != other.parentCommentId) return false
            if (isOpenKeyboard != other.isOpenKeyboard) return false
            if (isShowAllComment != other.isShowAllComment) return false
            if (isFromMine != other.isFromMine) return false

            return true
        }

        /**
         * Booleans add 1 or 0 at each step; if only isFromMine differs between two instances,
         * their hashes differ by exactly 1, because it is the last term.
         */
        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + postId.hashCode()
            result = 31 * result + (commentId?.hashCode() ?: 0)
            result = 31 * result + (parentCommentId?.hashCode() ?: 0)
            result = 31 * result + (if (isOpenKeyboard) 1 else 0)
            result = 31 * result + (if (isShowAllComment) 1 else 0)
            result = 31 * result + (if (isFromMine) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionLandingFragmentToSingleFragment(source=$source, postId=$postId, commentId=$commentId, parentCommentId=$parentCommentId, isOpenKeyboard=$isOpenKeyboard, isShowAllComment=$isShowAllComment, isFromMine=$isFromMine)"
        }
    }

    companion object {
        @JvmField
        val ACTIONS = Actions()
    }
}
