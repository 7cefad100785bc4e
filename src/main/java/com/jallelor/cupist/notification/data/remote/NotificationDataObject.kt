/*
 * Groups the optional comment, appeal and ranking parts of a notification. JSON and the parcel
 * both carry the nullable underscore properties. comment and appeal are exposed as non-null,
 * falling back to a fresh default instance when the stored value is null.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDataObject(
    @Json(name = "comment") val _comment: NotificationDataComment? = NotificationDataComment(),
    @Json(name = "appeal") val _appeal: NotificationDataAppeal? = NotificationDataAppeal(),
    @Json(name = "ranking") val _ranking: String? = null
) : Parcelable {
    @Transient
    var comment = _comment ?: NotificationDataComment()
        private set
    @Transient
    var appeal = _appeal ?: NotificationDataAppeal()
        private set
    @Transient
    var ranking = _ranking
        private set

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(NotificationDataComment::class.java.classLoader),
        parcel.readParcelable(NotificationDataAppeal::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(_comment, flags)
        parcel.writeParcelable(_appeal, flags)
        parcel.writeString(_ranking)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android's Parcelable
     * lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<NotificationDataObject> {
        override fun createFromParcel(parcel: Parcel): NotificationDataObject {
            return NotificationDataObject(parcel)
        }

        override fun newArray(size: Int): Array<NotificationDataObject?> {
            return arrayOfNulls(size)
        }
    }
}
