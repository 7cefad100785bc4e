/*
 * Wraps a comment or a paging marker as one row of a comment list, told apart by viewType. Comment
 * rows get a displayText equal to their group's top-level comment id, and createGroup gives group
 * rows the id passed in, so all rows of one group share that text. focus, isHighlighting and
 * savedRelyingText are mutable view state kept per row.
 */
package app.community.repository

import com.jallelor.cupist.community.view.CommentView

class PostCommentItem(
    viewType: Int = 2,
    comment: PostComment? = null,
    meta: PagingMeta? = null,
    focus: CommentView.FocusState = CommentView.FocusState.Nothing,
    isHighlighting: Boolean = false,
    savedRelyingText: String = "") {
    // viewType 2 is the default; 3, 4 and 99 are made by the factory below
    val viewType = viewType
    val comment = comment

    /// Find out what focus status is on this item.
    var focus: CommentView.FocusState = focus
    var isHighlighting: Boolean = isHighlighting
    var savedRelyingText: String = savedRelyingText


    val meta = meta
    /**
     * Example: a reply with parentId "c1" and a top-level comment with id "c1" both get "c1";
     * other view types and a null comment get an empty string.
     */
    var displayText = if (viewType == 2 && comment != null) {
        if (comment.hasParent) {
            comment.parentId
        } else {
            comment.id
        }
    } else ""

    /**
     * displayText is left out of equals and hashCode, while the mutable view state is included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostCommentItem) return false

        if (viewType != other.viewType) return false
        if (comment != other.comment) return false
        if (meta != other.meta) return false
        if (focus != other.focus) return false
        if (isHighlighting != other.isHighlighting) return false
        if (savedRelyingText != other.savedRelyingText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewType
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + focus.hashCode()
        result = 31 * result + (if (isHighlighting) 1 else 0)
        result = 31 * result + savedRelyingText.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostCommentItem(viewType=$viewType, comment=$comment, meta=$meta, focus=$focus, isHighlighting=$isHighlighting, savedRelyingText=$savedRelyingText)"
    }

    companion object Factory {
        fun createHeader(meta: PagingMeta): PostCommentItem =
            PostCommentItem(3, meta = meta)

        /**
         * Overwrites displayText, which the constructor leaves empty for type 4.
         */
        fun createGroup(groupId: String, meta: PagingMeta): PostCommentItem {
            val item = PostCommentItem(4, meta = meta)
            item.displayText = groupId
            return item
        }

        fun createPlaceholder(meta: PagingMeta): PostCommentItem =
            PostCommentItem(99, meta = meta)
    }
}
