/*
 * Keeps a comment's raw JSON id, parent id, body and user, and derives null-free copies plus a
 * flag for whether a parent id is present. The JSON adapter handles only the raw fields. The
 * Parcel constructor and writeToParcel carry the derived values and the flag, which must be read
 * back in exactly the order they were written.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDataComment(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "parent_id") val _parentId: String? = "",
    @Json(name = "body") val _body: String? = "",
    @Json(name = "user") val _user: NotificationDataCommentUser? = NotificationDataCommentUser()
) : Parcelable {
    @Transient
    var safeId = _id ?: ""

    @Transient
    var safeParentId = _parentId ?: ""

    @Transient
    var safeBody = _body ?: ""

    @Transient
    private var safeUser = _user ?: NotificationDataCommentUser()

    @Transient
    private var hasParent = (safeParentId.isNotEmpty())

    // The resolved values travel through a Parcel and come back as the raw JSON fields.
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<NotificationDataCommentUser>(
            NotificationDataCommentUser::class.java.classLoader
        )
    ) {
        // The flag is read again after the primary constructor has computed it from the parceled
        // parent id, so the parceled value takes precedence.
        hasParent = source.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(safeId)
        parcel.writeString(safeParentId)
        parcel.writeString(safeBody)
        parcel.writeParcelable(safeUser, flags)
        parcel.writeInt(if (hasParent) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDataComment> =
            object : Parcelable.Creator<NotificationDataComment> {
                override fun createFromParcel(source: Parcel): NotificationDataComment =
                    NotificationDataComment(source)

                override fun newArray(size: Int): Array<NotificationDataComment?> = arrayOfNulls(size)
            }
    }
}
