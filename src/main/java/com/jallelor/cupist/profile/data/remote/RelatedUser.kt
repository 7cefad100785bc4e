/*
 * Moshi-parsed related user whose nullable JSON fields each become a non-null property with a
 * fallback default. Equality uses only the id and the lock flag, so records differing in nickname
 * or pictures compare equal.
 */
package com.jallelor.cupist.profile.data.remote

import com.jallelor.cupist.user.data.UserPicture
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedUser(
    @Json(name = "id") val _userId: String? = "",
    @Json(name = "nickname") val _nickname: String? = "",
    @Json(name = "age") val _age: Int? = 0,
    @Json(name = "address") val _address: String? = "",
    @Json(name = "is_lock") val _isLock: Boolean? = true,
    @Json(name = "description") val _description: String? = "",
    @Json(name = "pictures") val _pictures: List<UserPicture>? = mutableListOf()
) {
    val userId = _userId ?: ""
    val nickName = _nickname ?: ""
    val age = _age ?: 0
    val address = _address ?: ""
    /**
     * The only mutable property; a missing is_lock means locked (true).
     */
    var isLock = _isLock ?: true
    val description = _description ?: ""
    val pictures = _pictures ?: mutableListOf()

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other == null || javaClass != other.javaClass) false
        else userId == (other as RelatedUser).userId && isLock == (other as RelatedUser).isLock
    }

    /**
     * Hashes the same two fields that equals compares, keeping hashing consistent with equality.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + isLock.hashCode()
        return result
    }
}
