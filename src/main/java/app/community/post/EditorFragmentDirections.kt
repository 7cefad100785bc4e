/*
 * Builds the navigation actions that leave the editor. Two actions, to the settings and gallery
 * screens, take no arguments. A third, to the single-post screen, carries its arguments in a
 * Bundle. The private constructor leaves the companion factories as the only way to get these
 * actions.
 */
package app.community.post

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class EditorFragmentDirections private constructor() {
    companion object {

        fun actionEditorFragmentToEditorSettingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_editorFragment_to_editorSettingFragment)

        fun actionEditorFragmentToGalleryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_editorFragment_to_galleryFragment)

        /**
         * Only source and postId are required; both comment IDs default to null and all three
         * flags default to false.
         */
        fun actionEditorFragmentToSingleFragment(
            source: String, postId: String, commentId: String ? = null, parentCommentId: String ? = null,
            isOpenKeyboard: Boolean = false,
            isShowAllComment: Boolean = false,
            isFromMine: Boolean = false
        ): NavDirections =
            ActionEditorFragmentToSingleFragment(source, postId, commentId, parentCommentId, isOpenKeyboard, isShowAllComment, isFromMine)
    }

    /**
     * As a data class it compares by value, so two actions built from the same arguments are
     * equal.
     */
    private data class ActionEditorFragmentToSingleFragment(
        val source: String,
        val postId: String,
        val commentId: String?,
        val parentCommentId: String?,
        val isOpenKeyboard: Boolean,
        val isShowAllComment: Boolean,
        val isFromMine: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_editorFragment_to_singleFragment

        override fun getArguments(): Bundle {
                // Each key must match the argument name the destination reads. A null comment ID
                // is stored under its key as a null value, so all seven keys are always present.
                val result = Bundle()
                result.putString("source", this@ActionEditorFragmentToSingleFragment.source)
                result.putString("postId", this@ActionEditorFragmentToSingleFragment.postId)
                result.putString("commentId", this@ActionEditorFragmentToSingleFragment.commentId)
                result.putString("parentCommentId", this@ActionEditorFragmentToSingleFragment.parentCommentId)
                result.putBoolean("isOpenKeyboard",
                        this@ActionEditorFragmentToSingleFragment.isOpenKeyboard)
                result.putBoolean("isShowAllComment",
                    this@ActionEditorFragmentToSingleFragment.isShowAllComment)
                result.putBoolean("isFromMine",
                    this@ActionEditorFragmentToSingleFragment.isFromMine)


                return result
            }
    }
}
