/*
 * Maps the server's community response types onto the screen models. A post becomes a PostItem,
 * and its embedded comments and their replies are mapped recursively by toComment with the post's
 * id. The viewer's own posts and comments are flagged by comparing each user id with the profile
 * source's myUserId. The other two functions stand alone: one turns a cursor response into paging
 * state, and one deletes a comment from a nested comment list in place.
 */
package app.community.repository

import app.common.util.getImageFullUrl
import com.jallelor.cupist.community.data.remote.Appeal
import com.jallelor.cupist.community.data.remote.AppealComment
import com.jallelor.cupist.community.data.remote.AppealCursorResponse
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.profile.data.ProfileDataSource

/**
 * Turns the served community data into the screens' models: a post with its first comments, a
 * comment with its replies, a cursor into paging state.
 */
object CommentUtils {

    /**
     * Builds the Post and wraps it in a PostItem. The first page of comments arrives embedded in
     * the appeal, and hasMoreComments tells the screen whether it must fetch more. isWriter holds
     * when the appeal's user id equals myUserId; for example, both "u1" gives true, while "u1"
     * against "u2" gives false.
     */
    fun toPostItem(appeal: Appeal, profileRepository: ProfileDataSource, remoteConfigManager: RemoteConfigManager): PostItem {
        val user = appeal.nonNullUser
        // With no picture the picture path is the empty string, and with no attachment the
        // attachment is an AppealAttachment of three empty strings, so neither field is null here.
        val post = Post(
            id = appeal.nonNullId,
            type = appeal.nonNullType,
            user = PostUser(
                id = appeal.nonNullUserId,
                picturePath = user.pictures.firstOrNull()?.pathSmall?.getImageFullUrl() ?: "",
                nickname = user.nickname,
                age = user.age,
                address = user.address,
                job = user.job,
                postId = appeal.nonNullId
            ),
            attachement = appeal.nonNullAttachments.firstOrNull() ?: com.jallelor.cupist.community.data.remote.AppealAttachment("", "", ""),
            topic = appeal.nonNullTopic.nameOrEmpty,
            body = appeal.nonNullArticle.nonNullBody,
            hashTags = appeal.nonNullHashTagList,
            upCount = appeal.nonNullUp.safeCount,
            commentCount = appeal.commentCountValue,
            createdAt = appeal.createdDate,
            comments = ArrayList(appeal.nonNullComments.data.map { toComment(it, appeal.nonNullId, profileRepository) }),
            isSubscribed = appeal.subscribed,
            isPressedUp = appeal.nonNullUp.isUpState,
            isDeleted = appeal.deleted,
            isCommentEnabled = !appeal.commentDisabled,
            hasMoreComments = appeal.moreCommentAvailable,
            exposureSetting = appeal.nonNullExposureSetting,
            isWriter = appeal.nonNullUserId == profileRepository.myUserId,
            isBlockRelationWithPostUser = appeal.blockRelationPostUser,
            isRestricted = appeal.restricted
        )
        // The hide-comment-count flag is read from remote config on each call, not from the
        // appeal, so the same appeal can render differently after the config changes.
        return PostItem(post = post, isHideCommentCountTextFromRemoteConfig = remoteConfigManager.isHideCommentCountText())
    }

    /**
     * Recurses into safeChildren with the same postId and profile source, so replies at any depth
     * are mapped. The writer flag is computed for each comment separately, against myUserId.
     */
    fun toComment(comment: AppealComment, postId: String, profileRepository: ProfileDataSource): PostComment =
        PostComment(
            id = comment.safeId,
            parentId = comment.safeParentId,
            postId = postId,
            user = CommentAuthor(
                id = comment.safeUserId,
                picturePath = comment.safeProfilePictureSmall.getImageFullUrl(),
                nickname = comment.safeUser.nickname,
                commentId = comment.safeId
            ),
            children = ArrayList(comment.safeChildren.data.map { toComment(it, postId, profileRepository) }),
            body = comment.safeBody,
            isLiked = comment.liked,
            isRead = comment.read,
            isWriter = comment.safeUserId == profileRepository.myUserId,
            // Only a top-level comment takes replies.
            isCanReply = comment.safeParentId.isEmpty(),
            createdAt = comment.createdDate,
            updatedAt = comment.updatedDate,
            isBlockRelationWithCommentUser = comment.excluded,
            isRestricted = comment.restricted
        )

    /** An empty next cursor marks the last page. */
    fun toPagingMeta(cursor: AppealCursorResponse): PagingMeta =
        PagingMeta(cursor = cursor.current, nextCursor = cursor.current, isLastPage = cursor.current.isEmpty())

    /** Removes the comment, or the reply, with this id from the list; true when one was removed. */
    fun removeComment(comments: MutableList<PostComment>, commentId: String): Boolean =
        comments.removeAll { it.id == commentId } || comments.any { removeComment(it.children, commentId) }
}
