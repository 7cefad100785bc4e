/*
 * Wraps calls for a SingleViewModel: a predicate that keeps a comment and its direct replies, two
 * suspend calls that send post and comment reports to its repository, and a LiveData collector
 * that emits user ids from channel messages.
 */
package single

import androidx.lifecycle.LiveDataScope
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostCommentItem
import kotlinx.coroutines.channels.consume

/**
 * Keeps an item when its comment has this id or names it as parent. For id "c1", both "c1" and a
 * reply whose parentId is "c1" pass, while a reply to that reply does not. An item whose comment
 * is null never matches.
 */
class CommentFilter(private val id: String) : (PostCommentItem) -> Boolean {

    override fun invoke(item: PostCommentItem): Boolean =
        item.comment?.id == id || item.comment?.parentId == id
}

class ReportPostCall(private val viewModel: SingleViewModel, private val post: Post, private val reason: String) {

    /**
     * The reported post's author id is the value sent as userId.
     */
    suspend operator fun invoke() = viewModel.repository.reportPost(
        postId = post.id, userId = post.author.id, reason = reason
    )
}

class ReportCommentCall(private val viewModel: SingleViewModel, private val comment: PostComment, private val reason: String) {

    suspend operator fun invoke() =
        viewModel.repository.reportComment(comment.postId, comment.id, reason)
}

class RemovedUserCollector(private val viewModel: SingleViewModel) {

    suspend operator fun LiveDataScope<String>.invoke() {
        // consume cancels the channel once the loop ends or throws.
        viewModel.channelManager.idChannel.observe().consume {
            for (messages in this) {
                val commentsAuthorRemoved =
                    messages.filterNot { it.hasViewed(SingleViewModel::class.hashCode()) }
                // Each message is marked with the SingleViewModel class hash before its data is
                // emitted.
                for (message in commentsAuthorRemoved) {
                    message.markViewed(SingleViewModel::class.hashCode())
                    val userId = message.data
                    emit(userId)
                }
            }
        }
    }
}
