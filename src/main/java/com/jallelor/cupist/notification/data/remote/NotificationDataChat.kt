/*
 * Keeps the JSON chat_server_url value and a null-free channelUrl derived from it, and parcels
 * only that single string.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDataChat(
    @Json(name = "chat_server_url") val _channelUrl: String? = ""
) : Parcelable {
    /**
     * Set once at construction; later changes to channelUrl do not touch _channelUrl, which is the
     * field the JSON adapter writes.
     */
    @Transient
    var channelUrl = _channelUrl ?: ""

    // Reads the single string written by writeToParcel back into the raw JSON field.
    constructor(source: Parcel) : this(source.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing channelUrl instead of the raw field means a null raw value comes back from a
        // Parcel as an empty string.
        parcel.writeString(channelUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDataChat> =
            object : Parcelable.Creator<NotificationDataChat> {
                override fun createFromParcel(source: Parcel): NotificationDataChat =
                    NotificationDataChat(source)

                override fun newArray(size: Int): Array<NotificationDataChat?> = arrayOfNulls(size)
            }
    }
}
