/*
 * Keeps an attachment's raw JSON id and url and derives null-free copies from them, with the url
 * passed through ImageUrlHelper.toFullUrl. The JSON adapter reads and writes only the raw fields,
 * while the Parcel constructor and writeToParcel carry only the derived pair, in the same order.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.common.util.ImageUrlHelper

@JsonClass(generateAdapter = true)
data class NotificationDataAttatchment(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "url") val _url: String? = ""
) : Parcelable {

    @Transient
    var id = _id ?: ""

    @Transient
    var url = ImageUrlHelper.toFullUrl(_url ?: "")

    // Only the resolved values travel through a Parcel; the raw JSON fields keep their defaults.
    constructor(source: Parcel) : this() {
        id = source.readString() ?: ""
        // The parceled url was resolved before it was written, so it is stored as read and not
        // passed through toFullUrl again.
        url = source.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDataAttatchment> =
            object : Parcelable.Creator<NotificationDataAttatchment> {
                override fun createFromParcel(source: Parcel): NotificationDataAttatchment =
                    NotificationDataAttatchment(source)

                override fun newArray(size: Int): Array<NotificationDataAttatchment?> = arrayOfNulls(size)
            }
    }
}
