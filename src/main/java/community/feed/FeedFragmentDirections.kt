/*
 * Builds the navigation actions that leave the feed screen: one to a single post and one to a
 * hashtag screen. The action classes and the constructor are private, so the companion factories
 * are the only way to create them. Each action reports its navigation id and packs its fields into
 * a new Bundle under fixed key names, which the destination must read under the same names. When
 * callers leave out arguments, the single-post action gets null comment ids and false for every
 * flag.
 */
package community.feed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class FeedFragmentDirections private constructor() {
    /**
     * commentId and parentCommentId are stored with putString even when null, so the keys are
     * present but hold null.
     */
    private data class ActionFeedFragmentToSingleFragment(
        val source: String,
        val postId: String,
        val commentId: String?,
        val parentCommentId: String?,
        val isOpenKeyboard: Boolean,
        val isShowAllComment: Boolean,
        val isFromMine: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_feedFragment_to_singleFragment
        /**
         * Builds a new Bundle on each call, so changing the result does not affect the action.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("source", this.source)
                result.putString("postId", this.postId)
                result.putString("commentId", this.commentId)
                result.putString("parentCommentId", this.parentCommentId)
                result.putBoolean("isOpenKeyboard", this.isOpenKeyboard)
                result.putBoolean("isShowAllComment", this.isShowAllComment)
                result.putBoolean("isFromMine", this.isFromMine)
                return result
            }
    }

    private data class ActionFeedFragmentToHashTagFragment(
        val source: String,
        val hashTagText: String,
        val hashTagId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_feedFragment_to_hashTagFragment
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("source", this.source)
                result.putString("hashTagText", this.hashTagText)
                result.putString("hashTagId", this.hashTagId)
                return result
            }
    }

    companion object {
        /**
         * For example, a call with only source and postId gives null comment ids and false for
         * isOpenKeyboard, isShowAllComment and isFromMine.
         */
        fun actionFeedFragmentToSingleFragment(
            source: String,
            postId: String,
            commentId: String? = null,
            parentCommentId: String? = null,
            isOpenKeyboard: Boolean = false,
            isShowAllComment: Boolean = false,
            isFromMine: Boolean = false
        ): NavDirections =
                ActionFeedFragmentToSingleFragment(source, postId, commentId, parentCommentId,
                        isOpenKeyboard, isShowAllComment, isFromMine)

        /**
         * All three values are required and non-null, so the hashtag destination always receives
         * text and an id.
         */
        fun actionFeedFragmentToHashTagFragment(
            source: String,
            hashTagText: String,
            hashTagId: String
        ): NavDirections =
                ActionFeedFragmentToHashTagFragment(source, hashTagText, hashTagId)
    }
}
