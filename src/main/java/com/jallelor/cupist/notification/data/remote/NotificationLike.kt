/*
 * Holds one optional path string that arrives from JSON and can be passed through a Parcel. The
 * Parcel holds exactly one nullable string.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationLike(@Json(name = "path") val path: String? = null) : Parcelable {
    /**
     * This reads the single string written by writeToParcel; a null path stays null.
     */
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationLike> = object : Parcelable.Creator<NotificationLike> {
            override fun createFromParcel(source: Parcel): NotificationLike {
                return NotificationLike(source)
            }

            override fun newArray(size: Int): Array<NotificationLike?> {
                return arrayOfNulls(size)
            }
        }
    }
}
