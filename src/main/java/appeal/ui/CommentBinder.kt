/*
 * Binds one comment row of a community post. On Appeal posts only, a comment that is blocked with
 * its author or restricted is covered by a warning whose text depends on those flags and on
 * whether the comment is a reply. The comment itself is always passed to commentView as a
 * CommentView.Item, and a pending highlight plays once. Id labels show while
 * FeatureConfig.isActive is true, and CommentBinder offers the same call as a static method.
 */
package appeal.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ImageLoader
import app.community.repository.Post
import app.community.repository.PostCommentItem
import app.databinding.CommunityCommentItemBinding
import app.ext.dp
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.view.CommentView
import config.FeatureConfig
import java.util.Date

fun CommunityCommentItemBinding.bindComment(
    data: PostCommentItem,
    imageLoader: ImageLoader,
    post: Post,
    currentTime: Date,
) {
    val resources = root.resources

    // With no comment nothing is touched, so a reused row keeps whatever the previous bind left in
    // its views.
    data.comment?.let { comment ->
        val warning = when (post.type) {
            CommunityType.Appeal -> {
                comment.isBlockedWithAuthor || comment.isRestricted
            }
            else -> {
                false
            }
        }

        // INVISIBLE, not GONE, keeps commentView's space in the layout while the warning is shown.
        commentView.visibility = if (warning) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        warningLayout.visibility = if (warning) {
            View.VISIBLE
        } else {
            View.GONE
        }

        (warningLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // Replies shift the warning 24dp to the right and top-level comments get no margin;
            // params other than ConstraintLayout's are left as they are.
            it.leftMargin = if (comment.hasParent) {
                24.dp
            } else {
                0
            }
        }

        // Blocked wins over restricted when both flags are set. The text is filled for every post
        // type, but on non-Appeal posts the warning layout stays hidden.
        warningText.text = when {
            comment.isBlockedWithAuthor -> {
                if (comment.hasParent) {
                    resources.getString(R.string.appeal_detail_excluded_child_comment)
                } else {
                    resources.getString(R.string.appeal_detail_excluded_comment)
                }
            }
            comment.isRestricted -> {
                if (comment.hasParent) {
                    resources.getString(R.string.appeal_detail_restricted_child_comment)
                } else {
                    resources.getString(R.string.appeal_detail_restricted_comment)
                }
            }
            else -> {
                ""
            }
        }

        // This depends only on isRestricted and not on the post type, so a restricted comment on a
        // non-Appeal post can show the button with no warning.
        deleteButton.visibility = if ((comment.isWriter || post.isWriter) && comment.isRestricted) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val item = CommentView.Item(
            id = comment.id,
            isRead = comment.isRead,
            isLiked = comment.isLiked,
            isCanLike = when (post.type) {
                CommunityType.Appeal -> {
                    post.isWriter && !comment.isWriter
                }
                else -> {
                    false
                }
            },
            likedUserPicturePath = post.author.picturePath,
            isChild = comment.hasParent,
            focus = (data.focus),
            isCanReply = comment.isCanReply,
            createdAt = comment.createdAt,
            writerUserId = comment.author.userId,
            writerNickname = comment.author.nickname,
            writerPicturePath = comment.author.picturePath,
            body = comment.body
        )

        // Runs in every case, including when the warning hides commentView.
        commentView.bind(item, currentTime, imageLoader)

        if (data.isHighlighting) {
            // The flag is cleared before highlighting, so binding the same item again does not
            // highlight it a second time.
            data.isHighlighting = false
            commentView.highlight()
        }

        // コメントID表示
        if (FeatureConfig.isActive) {
            debugIdText.visibility = View.VISIBLE
            debugSubIdText.visibility =  if (comment.hasParent) View.VISIBLE else View.GONE
            if (comment.hasParent) {
                debugIdText.text = comment.parentId
                debugSubIdText.text = comment.id
            } else {
                debugIdText.text = comment.id
                debugSubIdText.text = ""
            }
        } else {
            debugIdText.visibility = View.GONE
            debugSubIdText.visibility = View.GONE
        }
    }
}

/**
 * Callers name this file as a class (CommentBinder.bindComment(binding, ...)); the member hands
 * over to the extension function above.
 */
object CommentBinder {
    @JvmStatic
    fun bindComment(
        binding: CommunityCommentItemBinding,
        data: PostCommentItem,
        imageLoader: ImageLoader,
        post: Post,
        currentTime: Date
    ) = binding.bindComment(data, imageLoader, post, currentTime)
}
