/*
 * Holds a comment author's id, nickname and small picture URL as read from JSON, and exposes
 * non-null display forms derived once at construction. The JSON adapter in this package reads and
 * writes only the raw underscore properties. Parcelling instead writes the derived forms, which
 * the parcel constructor then passes back in as the raw values.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.common.util.ImageUrlHelper

@JsonClass(generateAdapter = true)
data class NotificationDataCommentUser(
    @Json(name = "id") val _id : String? = "",
    @Json(name = "nickname") val _nickname: String? = "",
    @Json(name = "profile_picture_small") val _profilePictureSmall : String? = ""
): Parcelable {
    @Transient
    var id = _id ?: ""
        private set
    @Transient
    var nickname = (_nickname ?: "").run {
        if (length > 8) "${subSequence(0, 8).toString()}..."
        else this
    }
        private set
    @Transient
    var profilePictureSmall: String = (_profilePictureSmall ?: "").let {
        ImageUrlHelper.toFullUrl(it)
    }
        private set

    // The derived values are parcelled and come back as the JSON properties; deriving them again
    // leaves them as they are
    constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The parcel constructor reads the three strings back in this same order, so the order
        // here must not change.
        writeString(id)
        writeString(nickname)
        writeString(profilePictureSmall)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDataCommentUser> = object : Parcelable.Creator<NotificationDataCommentUser> {
            override fun createFromParcel(source: Parcel): NotificationDataCommentUser = NotificationDataCommentUser(source)
            override fun newArray(size: Int): Array<NotificationDataCommentUser?> = arrayOfNulls(size)
        }
    }
}
