/*
 * Models one comment and, through children, its replies as a tree, with per-user flags that
 * callers can flip after loading. A non-empty parentId marks a reply, which hasParent captures
 * once at construction. isLastInGroup and isVisible hold display state set outside this class and
 * stay out of equals, hashCode and toString, which otherwise cover every stored field.
 */
package app.community.repository

import java.util.ArrayList
import java.util.Date

/**
 * As in Post, constructor parameters are plain values copied into properties; user becomes author
 * and isBlockRelationWithCommentUser becomes isBlockedWithAuthor.
 */
class PostComment(
        id: String = "",
        parentId: String = "",
        postId: String = "",
        user: CommentAuthor = CommentAuthor(),
        children: ArrayList<PostComment> = ArrayList(),

        body: String = "",
        isLiked: Boolean = false,
        isRead: Boolean = false,
        isWriter: Boolean = false,
        isCanReply: Boolean = false,
        createdAt: Date = Date(),
        updatedAt: Date = Date(),
        isBlockRelationWithCommentUser: Boolean = false,
        isRestricted: Boolean = false) {
    val id: String = id
    val parentId: String = parentId
    val postId: String = postId
    val author: CommentAuthor = user
    /**
     * Stored as passed, not copied, so replies added to the caller's list appear here and change
     * equals and hashCode.
     */
    val children: ArrayList<PostComment> = children
    val body: String = body
    var isLiked: Boolean = isLiked
    var isRead: Boolean = isRead
    val isWriter: Boolean = isWriter
    var isCanReply: Boolean = isCanReply
    val createdAt = createdAt
    /**
     * Read only by equals, hashCode and toString.
     */
    private val updatedAt = updatedAt

    /**
     * An empty parentId means a top-level comment; parentId "c1" gives true. parentId is val, so
     * this value cannot go stale.
     */
    val hasParent: Boolean = (parentId.length > 0)
    var isBlockedWithAuthor: Boolean = isBlockRelationWithCommentUser
    val isRestricted: Boolean = isRestricted

    /** The last row of its comment group (the comment and its replies); set by the list that shows it. */
    var isLastInGroup: Boolean = false

    /** Whether the row shows its text; on Appeal posts a reply takes its parent's visibility. */
    var isVisible: Boolean = true

    /**
     * Children compare recursively through list equality, so two comments differ if any reply
     * anywhere below them differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostComment) return false

        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (postId != other.postId) return false
        if (author != other.author) return false
        if (children != other.children) return false
        if (body != other.body) return false
        if (isLiked != other.isLiked) return false
        if (isRead != other.isRead) return false
        if (isWriter != other.isWriter) return false
        if (isCanReply != other.isCanReply) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (isBlockedWithAuthor != other.isBlockedWithAuthor) return false
        if (isRestricted != other.isRestricted) return false

        return true
    }

    /**
     * Uses the same fields as equals, children included, so hashing walks the whole reply tree.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + postId.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + (if (isLiked) 1 else 0)
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (if (isWriter) 1 else 0)
        result = 31 * result + (if (isCanReply) 1 else 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (if (isBlockedWithAuthor) 1 else 0)
        result = 31 * result + (if (isRestricted) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PostComment(id=$id, parentId=$parentId, postId=$postId, user=$author, children=$children, body=$body, isLiked=$isLiked, isRead=$isRead, isWriter=$isWriter, isCanReply=$isCanReply, createdAt=$createdAt, updatedAt=$updatedAt, isBlockRelationWithCommentUser=$isBlockedWithAuthor, isRestricted=$isRestricted)"
    }
}
