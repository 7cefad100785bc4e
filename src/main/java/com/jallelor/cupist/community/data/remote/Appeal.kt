/*
 * Models one community post as read by a generated Moshi adapter: each JSON key maps to a nullable
 * raw property with a default, and the class body derives non-null values from them. An absent key
 * takes the constructor default, but an explicit JSON null arrives as null, which the derived
 * properties then replace.
 */
package com.jallelor.cupist.community.data.remote

import app.ext.parseDate
import app.ext.toUtc
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.adapter.CommunityCode
import com.jallelor.cupist.community.data.adapter.ExposureSettingCode
import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Body properties sit outside the primary constructor, so equals, hashCode, copy and toString
 * ignore them; they are computed once per instance.
 */
@JsonClass(generateAdapter = true)
data class Appeal(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "region") val _region: String? = "",
    @Json(name = "user_id") val _userId: String? = "",
    @Json(name = "is_deleted") val _isDeleted: Boolean? = false,
    @Json(name = "is_blocked") val _isRestricted: Boolean? = false,
    @Json(name = "is_excluded") val _isBlockRelationPostUser: Boolean? = false,
    @Json(name = "is_subscribed") val _isSubscribed: Boolean? = false,
    @Json(name = "is_comment_disabled") val _isCommentDisabled: Boolean? = false,
    @Json(name = "has_more_comment") val _hasMoreComment: Boolean? = false,
    @Json(name = "mbti") val _mbti: String? = "",
    @Json(name = "article") val _article: AppealArticle? = AppealArticle(),
    @Json(name = "topic") val _topic: AppealTopic? = AppealTopic(),
    @Json(name = "attachments") val _attachments: List<AppealAttachment>? = arrayListOf(),
    @Json(name = "user") val _user: User? = User(),
    @Json(name = "comments") val _comments: AppealCommentListResponse? = AppealCommentListResponse(),
    @Json(name = "hashtag_list") val _hashTagList: List<HashTag>? = arrayListOf(),
    @Json(name = "comments_count") val _commentCount: Int? = 0,
    @Json(name = "feed_up") val _up: AppealUpResponse? = AppealUpResponse(),
    @Json(name = "created_at") val _createdAt: String? = "",
    @CommunityCode @Json(name = "category") val _type: CommunityType? = CommunityType.Appeal,
    @Json(name = "is_inside_profile_hidden") val _isInsideProfileHidden: Boolean? = false,
    @ExposureSettingCode @Json(name = "reader_view_setting") val _exposureSetting: ExposureSetting? = ExposureSetting.All
) {
    // Apart from createdDate, each fallback below matches its constructor default, so a null key
    // and an absent key give the same value.
    val nonNullId = _id ?: ""
    val nonNullUserId = _userId ?: ""
    val deleted = _isDeleted ?: false
    // restricted comes from the is_blocked key and blockRelationPostUser from the is_excluded key.
    val restricted = _isRestricted ?: false
    val blockRelationPostUser = _isBlockRelationPostUser ?: false
    private val nonNullRegion = _region ?: ""
    val nonNullArticle = _article ?: AppealArticle()
    val nonNullTopic = _topic ?: AppealTopic()
    val nonNullAttachments = _attachments ?: arrayListOf()
    val nonNullUser = _user ?: User()
    val nonNullComments = _comments ?: AppealCommentListResponse()
    private val nonNullMbti = _mbti ?: ""
    val nonNullHashTagList = _hashTagList ?: arrayListOf()
    val commentCountValue = _commentCount ?: 0
    val nonNullUp = _up ?: AppealUpResponse()
    // A null created_at falls straight to the current time via toUtc; an absent key gives an empty
    // string, which goes through parseDate and falls back only if that returns null.
    val createdDate = _createdAt?.parseDate() ?: Date().toUtc()
    val subscribed = _isSubscribed ?: false
    val commentDisabled = _isCommentDisabled ?: false
    val moreCommentAvailable = _hasMoreComment ?: false
    // A category code that CommunityTypeAdapter cannot match decodes to null, so it ends up as
    // CommunityType.Appeal here.
    val nonNullType = _type ?: CommunityType.Appeal
    private val insideProfileHidden = _isInsideProfileHidden ?: false
    // Likewise, an unmatched reader_view_setting string becomes ExposureSetting.All.
    val nonNullExposureSetting = _exposureSetting ?: ExposureSetting.All
}
