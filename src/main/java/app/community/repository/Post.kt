/*
 * Holds one community post as a mutable model: content fields that change only through mergeFrom,
 * counters and flags that callers set directly, and a list of PostComment trees. Construction
 * copies each argument into a property, then derives firstComment from the comment list. mergeFrom
 * lets a freshly loaded copy with the same id overwrite the content while counts, comments and
 * per-user flags stay in place. getContentType classifies the post from its body and attachment,
 * and equals, hashCode and toString cover every stored field except the derived firstComment.
 */
package app.community.repository

import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.AppealAttachment
import java.util.ArrayList
import java.util.Date

/**
 * Constructor parameters are plain values copied into properties below; user becomes author,
 * attachement becomes attachment and isBlockRelationWithPostUser becomes isBlockedWithPostUser.
 */
class Post(
    id: String = "",
    type: CommunityType = CommunityType.Appeal,
    // Data
    user: PostUser = PostUser(),
    attachement: AppealAttachment = AppealAttachment("", "", ""),
    topic: String = "",
    body: String = "",
    hashTags: List<HashTag> = arrayListOf(),
    // Statistics
    upCount: Int = 0,
    commentCount: Int = 0,
    createdAt: Date = Date(),
    comments: ArrayList<PostComment> = ArrayList(),
    isSubscribed: Boolean = false,
    isPressedUp: Boolean = false,
    isRead: Boolean = false,
    isDeleted: Boolean = false,
    isCommentEnabled: Boolean = true,
    hasMoreComments: Boolean = false,
    exposureSetting: ExposureSetting = ExposureSetting.All,
    isWriter: Boolean = false,
    isBlockRelationWithPostUser: Boolean = false,
    isRestricted: Boolean = false
) {
    /**
     * Returns null on an empty list instead of throwing, as first() alone would.
     */
    fun findFirstComment(): PostComment? = if (comments.isNotEmpty()) comments.first() else null



    val id: String = id
    /**
     * Private setters here and on the other content fields leave mergeFrom as the only code that
     * rewrites them after construction.
     */
    var attachment: AppealAttachment = attachement
        private set

    var topic: String = topic
        private set
    var body: String = body
        private set
    var hashTags: List<HashTag> = hashTags
        private set

    var isDeleted: Boolean = isDeleted
        private set

    var type: CommunityType = type
        private set
    val author: PostUser = user
    /**
     * Counters and the per-user flags below have public setters and are never touched by
     * mergeFrom, so callers update them in place.
     */
    var upCount: Int = upCount
    var commentCount: Int = commentCount
    val createdAt = createdAt
    /**
     * The caller's list object is stored, not a copy; later changes to it do not refresh
     * firstComment, which is read from it once at construction.
     */
    val comments: ArrayList<PostComment> = comments
    var isSubscribed: Boolean = isSubscribed
    var isPressedUp: Boolean = isPressedUp
    var isRead: Boolean = isRead
    var isCommentEnabled: Boolean = isCommentEnabled
        private set
    /**
     * Private, and read only by equals, hashCode and toString.
     */
    private val hasMoreComments = hasMoreComments
    var exposureSetting: ExposureSetting = exposureSetting
        private set

    val isWriter: Boolean = isWriter
    val isBlockedWithPostUser: Boolean = isBlockRelationWithPostUser
    val isRestricted: Boolean = isRestricted
    // First reply of the first comment, computed once all fields are set
    val firstComment: PostComment? = findFirstComment()?.children?.firstOrNull()

    /**
     * Copies type, attachment, topic, body, hashtags, comment setting, exposure and deletion state
     * only when both ids match; with a different id the call does nothing. Author, createdAt,
     * counts, comments and the subscription, up and read flags keep this instance's values.
     */
    fun mergeFrom(newPost: Post) {
        if (this.id == newPost.id) {
            this.type = newPost.type
            this.attachment = newPost.attachment
            this.topic = newPost.topic
            this.body = newPost.body
            this.hashTags = newPost.hashTags
            this.isCommentEnabled = newPost.isCommentEnabled
            this.exposureSetting = newPost.exposureSetting
            this.isDeleted = newPost.isDeleted
        }
    }

    /**
     * Returns "text_and_photo", "photo", "text" or an empty string; any non-empty body counts as
     * text, whitespace included. Example: body "hi" with all three attachment values empty gives
     * "text"; an empty body with only safePathSmall set gives "photo"; both set give
     * "text_and_photo".
     */
    fun getContentType(): String {
        var hasContent = false
        if (body.isNotEmpty()) {
            hasContent = true
        }
        var hasAttachment = false
        if (this.attachment.safeId.isNotEmpty() || this.attachment.safePath.isNotEmpty() || this.attachment.safePathSmall.isNotEmpty()) {
            hasAttachment = true
        }

        return if (hasContent && hasAttachment) {
            "text_and_photo"
        } else if (hasAttachment) {
            "photo"
        } else if (hasContent) {
            "text"
        } else ""
    }

    /**
     * Compares every stored field, including mutable counters, flags and the full comment trees,
     * so two snapshots of one post with different upCount are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Post) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (author != other.author) return false
        if (attachment != other.attachment) return false
        if (topic != other.topic) return false
        if (body != other.body) return false
        if (hashTags != other.hashTags) return false
        if (upCount != other.upCount) return false
        if (commentCount != other.commentCount) return false
        if (createdAt != other.createdAt) return false
        if (comments != other.comments) return false
        if (isSubscribed != other.isSubscribed) return false
        if (isPressedUp != other.isPressedUp) return false
        if (isRead != other.isRead) return false
        if (isDeleted != other.isDeleted) return false
        if (isCommentEnabled != other.isCommentEnabled) return false
        if (hasMoreComments != other.hasMoreComments) return false
        if (exposureSetting != other.exposureSetting) return false
        if (isWriter != other.isWriter) return false
        if (isBlockedWithPostUser != other.isBlockedWithPostUser) return false
        if (isRestricted != other.isRestricted) return false

        return true
    }

    /**
     * Combines the same fields as equals, so equal posts hash equally; since most of them are var,
     * an instance's hash changes when they are updated.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + attachment.hashCode()
        result = 31 * result + topic.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + hashTags.hashCode()
        result = 31 * result + upCount
        result = 31 * result + commentCount
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + comments.hashCode()
        result = 31 * result + (if (isSubscribed) 1 else 0)
        result = 31 * result + (if (isPressedUp) 1 else 0)
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + (if (isCommentEnabled) 1 else 0)
        result = 31 * result + (if (hasMoreComments) 1 else 0)
        result = 31 * result + exposureSetting.hashCode()
        result = 31 * result + (if (isWriter) 1 else 0)
        result = 31 * result + (if (isBlockedWithPostUser) 1 else 0)
        result = 31 * result + (if (isRestricted) 1 else 0)
        return result
    }

    /**
     * Labels use the constructor parameter names (user, attachement, isBlockRelationWithPostUser)
     * rather than the property names.
     */
    override fun toString(): String {
        return "Post(id=$id, type=$type, user=$author, attachement=$attachment, topic=$topic, body=$body, hashTags=$hashTags, upCount=$upCount, commentCount=$commentCount, createdAt=$createdAt, comments=$comments, isSubscribed=$isSubscribed, isPressedUp=$isPressedUp, isRead=$isRead, isDeleted=$isDeleted, isCommentEnabled=$isCommentEnabled, hasMoreComments=$hasMoreComments, exposureSetting=$exposureSetting, isWriter=$isWriter, isBlockRelationWithPostUser=$isBlockedWithPostUser, isRestricted=$isRestricted)"
    }


}
