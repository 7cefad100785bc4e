package community

import app.community.repository.CommentUtils
import app.community.repository.PostComment
import com.jallelor.cupist.community.data.remote.AppealComment
import com.jallelor.cupist.profile.data.ProfileDataSource

/**
 * The served comment as a comment row of post [postId] ([CommentUtils.toComment]), shown or hidden
 * by [isVisible].
 */
fun AppealComment.toPostComment(postId: String, profileRepository: ProfileDataSource, isVisible: Boolean = true): PostComment =
    CommentUtils.toComment(this, postId, profileRepository).also { it.isVisible = isVisible }
