/*
 * Holds an entry with an id, a small attachment picture and an up count, read from JSON and passed
 * between components as a Parcelable. The nullable underscore fields mirror the JSON. The
 * transient properties replace null with "" or 0, and the picture path is expanded into a full URL
 * through ImageUrlHelper.toFullUrl. writeToParcel writes the derived values, and the Parcel
 * constructor feeds them back through the primary constructor in the same order.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import app.common.util.ImageUrlHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDataAppeal(@Json(name = "id") val _id: String? = "",
                                  @Json(name = "attachment_picture_small") val _attachmentPictureSmall: String? = "",
                                  @Json(name = "up_count") val _upCount: Int? = 0) : Parcelable {
    /** id **/
    @Transient
    var id: String = _id ?: ""
        private set
    /** attachment picture small **/
    @Transient
    private var attachmentPictureSmall: String = ImageUrlHelper.toFullUrl(_attachmentPictureSmall.orEmpty())
    /** up count **/
    @Transient
    var upCount: Int = _upCount ?: 0
        private set

    /**
     * The fields are read in the order writeToParcel wrote them. The count comes back as a plain
     * Int, so _upCount is never null after unparcelling.
     */
    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(source: Parcel) : this(
        source.readString(),
        // The parcel already holds the expanded URL, which expanding again leaves as it is.
        source.readString(),
        source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the derived values are written, a null _id is written as "" and returns as _id "",
     * so the copy is not equal to the original.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(attachmentPictureSmall)
        // upCount has already had null replaced by 0, so the primitive write always has a value.
        parcel.writeInt(upCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationDataAppeal> {
            override fun createFromParcel(source: Parcel): NotificationDataAppeal {
                return NotificationDataAppeal(source)
            }

            override fun newArray(size: Int): Array<NotificationDataAppeal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
