/*
 * Models a station notification and its nested appeal, comment and sender objects, read from JSON
 * by Moshi-generated adapters. Each class holds the raw nullable underscore fields from the JSON
 * and computes non-null properties from them once, at construction, falling back to empty strings,
 * zero, empty objects or the current UTC time. Picture paths are resolved through
 * ImageUrlHelper.toFullUrl. The companion factory builds a placeholder that carries only a
 * pagination id, and equality and hashing use the notification id plus revision, so a placeholder
 * can be told apart from parsed items.
 */
package com.jallelor.cupist.station.data

import app.common.util.ImageUrlHelper
import app.ext.TimeAgoFormatter
import app.ext.parseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import app.notification.model.NotificationType

@JsonClass(generateAdapter = true)
data class StationNotification(
	@Json(name = "category") val _category: String? = "",
	@Json(name = "created_at") val _createdAt: String? = "",
	@Json(name = "updated_at") val _updatedAt: String? = "",
	@Json(name = "is_read") val _isRead: Boolean? = true,
	@Json(name = "id") val _id: String? = "",
	@Json(name = "is_deleted") val _isDeleted: Boolean? = false,
	@Json(name = "related_user_id") val _relatedUserId: String? = "",
	@Json(name = "user_id") val _userId: String? = "",
	@Json(name = "data") val _data: StationNotification.Data? = Data()
) {

	companion object {
		// Builds an empty item that only carries a pagination id
		fun create(paginationId: String): StationNotification {
			return StationNotification().also {
				// Parsed items keep revision 0, so equals returns false between a placeholder and
				// a parsed item even when both have an empty id.
				it.revision = 99
				it.paginationId = paginationId
			}
		}
	}

	/**
	 * Null when no NotificationType code matches the category, including when the category is
	 * null.
	 */
	val categoryType = NotificationType.values().find { it.code == _category }

	/**
	 * Only a null string takes the current-time fallback; any non-null string, including the empty
	 * default, is passed to parseDate.
	 */
	val createdDate: Date = _createdAt?.let {
		it.parseDate()
	} ?: TimeAgoFormatter.toUtc(Date())

	val updatedDate = _updatedAt?.let {
		it.parseDate()
	} ?: TimeAgoFormatter.toUtc(Date())


	val data = _data ?: StationNotification.Data()
	/**
	 * Mutable so read state can be changed locally; a null is_read counts as read.
	 */
	var isRead = _isRead ?: true
	val notificationId = _id ?: ""
	/**
	 * A null is_deleted counts as deleted here, although the constructor default is false.
	 */
	val isDeleted = _isDeleted ?: true
	val relatedUserId = _relatedUserId ?: ""
	val userId = _userId ?: ""
	/**
	 * Transient, so revision and paginationId are neither read from nor written to JSON and start
	 * at their defaults on parsed items.
	 */
	@Transient
	var revision = 0
	@Transient
	var paginationId: String = ""

	@JsonClass(generateAdapter = true)
	data class Data(
		@Json(name = "appeal") val _appeal: Appeal? = Appeal(),
		@Json(name = "comment") val _comment: Comment? = Comment(),
		@Json(name = "send_user") val _appealUpUser: AppealUpUser? = AppealUpUser()
	) {
		val appeal: Appeal = _appeal ?: Appeal()
		val comment: Comment = _comment ?: Comment()
		val appealUpUser: AppealUpUser = _appealUpUser ?: AppealUpUser()

		@JsonClass(generateAdapter = true)
		data class Comment(
			@Json(name = "body") val _body: String? = "",
			@Json(name = "id") val _id: String? = "",
			@Json(name = "parent_id") val _parentId: String? = "",
			@Json(name = "user") val _user: User? = User()
		) {
			val body: String = _body ?: ""
			val id: String = _id ?: ""
			val parentId: String = _parentId ?: ""
			val user: User = _user ?: User()

			@JsonClass(generateAdapter = true)
			data class User(
				@Json(name = "id") val _id: String? = "",
				@Json(name = "nickname") val _nickname: String? = "",
				@Json(name = "profile_picture_small") val _profilePictureSmall: String? = ""
			) {
				val id = _id ?: ""
				val nickname = _nickname ?: ""
				// A null path becomes an empty string before toFullUrl is applied, and the same
				// holds for the other picture fields.
				val profilePictureSmall = ImageUrlHelper.toFullUrl(_profilePictureSmall ?: "")
			}
			// True only when parent_id is non-empty; a null or missing parent_id gives false.
			val hasParent: Boolean = parentId.isNotEmpty()
		}

		@JsonClass(generateAdapter = true)
		data class Appeal(
			@Json(name = "id") val _id: String? = "",
			@Json(name = "attachment_picture_small") val _attachmentPictureSmall: String? = "",
			@Json(name = "user") val _user: User? = User(),
			@Json(name = "up_count") val _upCount: Int? = 0
		) {
			val id: String = _id ?: ""
			val attachmentPictureSmall: String = ImageUrlHelper.toFullUrl(_attachmentPictureSmall ?: "")
			val user: User = _user ?: User()
			val upCount: Int = _upCount ?: 0

			@JsonClass(generateAdapter = true)
			data class User(
				@Json(name = "id") val _id: String? = "",
				@Json(name = "nickname") val _nickname: String? = "",
				@Json(name = "profile_picture_small") val _profilePictureSmall: String? = ""
			) {
				val id: String = _id ?: ""
				val nickname: String = _nickname ?: ""
				val profilePictureSmall: String = ImageUrlHelper.toFullUrl(_profilePictureSmall ?: "")
			}
		}

		@JsonClass(generateAdapter = true)
		data class AppealUpUser(
			@Json(name = "id") val _id: String? = "",
			@Json(name = "nickname") val _nickname: String? = "",
			@Json(name = "picture") val _path: String? = "",
			@Json(name = "picture_small") val _pathSmall: String? = ""
		) {
			val id: String = _id ?: ""
			val nickname: String = _nickname ?: ""
			val path: String = ImageUrlHelper.toFullUrl(_path ?: "")
			val pathSmall: String = ImageUrlHelper.toFullUrl(_pathSmall ?: "")
		}
	}

	/**
	 * With revision 0 this hashes the id, so two parsed items that are equal get equal hashes; for
	 * any other revision it uses the identity hash from Any.
	 */
	override fun hashCode(): Int {
		return if(revision == 0) notificationId.hashCode() else super.hashCode()
	}

	/**
	 * Compares only notificationId and revision. For example, two parsed copies with id "a" that
	 * differ in is_read are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other)  return true
		if (javaClass != other?.javaClass)  return false
		other as StationNotification
		if (notificationId != other.notificationId) return false
		if (revision != other.revision) return false
		return true
	}
}
