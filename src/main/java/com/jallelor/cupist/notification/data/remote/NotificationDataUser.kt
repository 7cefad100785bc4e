/*
 * Holds one user entry of a notification: the four JSON properties are read and written through
 * Moshi, and display values are derived from them when the object is built. Those derived values
 * are the ones written to a Parcel, and the Parcel constructor feeds them back into the primary
 * constructor. Writing and reading must keep the same order of strings: id, nickname, picture,
 * small picture.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import app.common.util.ImageUrlHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDataUser(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "nickname") val _nickname: String? = "",
    @Json(name = "picture_path") val _picturePath: String? = "",
    @Json(name = "picture_path_small") val _picturePathSmall: String? = "") : Parcelable {

    @Transient
    var safeId = _id ?: ""

    // Nicknames longer than 8 characters are cut and end in "..."
    @Transient
    var shortNickname = (_nickname ?: "").let { if (it.length > 8) "${it.subSequence(0, 8)}..." else it }

    /**
     * Both URLs are computed once, when the object is built. A later change to the var is not
     * recomputed, but writeToParcel writes the current value.
     */
    @Transient
    var pictureUrl = ImageUrlHelper.toFullUrl(_picturePath ?: "")

    @Transient
    var pictureUrlSmall = ImageUrlHelper.toFullUrl(_picturePathSmall ?: "")

    // The derived display values travel through the parcel and come back as the JSON properties;
    // deriving them again leaves them as they are
    constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString(), source.readString())

    /**
     * The order of these writes must match the order of the readString calls in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(safeId)
        parcel.writeString(shortNickname)
        parcel.writeString(pictureUrl)
        parcel.writeString(pictureUrlSmall)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDataUser> = object : Parcelable.Creator<NotificationDataUser> {
            override fun createFromParcel(source: Parcel): NotificationDataUser {
                return NotificationDataUser(source)
            }

            override fun newArray(size: Int): Array<NotificationDataUser?> {
                return arrayOfNulls(size)
            }
        }
    }

}
