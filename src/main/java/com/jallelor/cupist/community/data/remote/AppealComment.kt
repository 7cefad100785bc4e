/*
 * Models one comment on an appeal post as read from JSON, with its author, its nested child
 * comments and a flag for whether the post was deleted. Each JSON property is nullable and takes
 * its default only when its key is absent, so an explicit null arrives as null. The body
 * properties turn these into non-null values once, at construction. Because they are declared
 * outside the primary constructor, they are left out of equals and hashCode.
 */
package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ext.parseDate
import app.ext.toUtc
import java.util.Date

/** 어필 게시글의 댓글 엔티티 */
@JsonClass(generateAdapter = true)
data class AppealComment(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "user_id")
    val _userId: String? = "",
    @Json(name = "body")
    val _body: String? = "",
    @Json(name = "is_liked")
    val _isLiked: Boolean? = false,
    @Json(name = "is_read")
    val _isRead: Boolean? = false,
    @Json(name = "is_blocked")
    val _isRestricted: Boolean? = false,
    @Json(name = "is_excluded")
    val _isBlockRelationWithCommentUser: Boolean? = false,
    @Json(name = "children")
    val _children: AppealCommentListResponse? = AppealCommentListResponse(),
    @Json(name = "user")
    val _user: User? = User(),
    @Json(name = "profile_picture_small")
    val _profilePictureSmall: String? = "",
    @Json(name = "created_at")
    val _createdAt: String? = "",
    @Json(name = "updated_at")
    val _updatedAt: String? = "",
    @Json(name = "parent_id")
    val _parentId: String? = "",
    /** 댓글이 달려있는 게시글이 삭제되었는가 */
    @Json(name = "is_appeal_deleted")
    val _isPostDeleted: Boolean? = false
) {
    val safeId = _id ?: ""
    val safeUserId = _userId ?: ""
    val safeBody = _body ?: ""
    val liked = _isLiked ?: false
    val read = _isRead ?: false
    /**
     * Reads the "is_blocked" key, because _isRestricted is mapped to that name.
     */
    val restricted = _isRestricted ?: false
    /** 댓글 작성자와 차단 관계인지 */
    val excluded = _isBlockRelationWithCommentUser ?: false
    val safeChildren = _children ?: AppealCommentListResponse()
    val safeUser = _user ?: User()
    val safeProfilePictureSmall = _profilePictureSmall ?: ""
    /**
     * When created_at is null, the current time at construction is used, so two parses of the same
     * JSON can differ here.
     */
    val createdDate = _createdAt?.parseDate() ?: Date().toUtc()
    val updatedDate = _updatedAt?.parseDate() ?: Date().toUtc()
    val safeParentId = _parentId ?: ""
    val postDeleted = _isPostDeleted ?: false
}
