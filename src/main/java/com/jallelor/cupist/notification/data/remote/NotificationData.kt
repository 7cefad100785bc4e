/*
 * Holds one notification as Moshi parses it from JSON, and passes it between Android components as
 * a Parcelable. The nullable underscore fields mirror the JSON. The transient properties turn them
 * into non-null values with fallbacks; for example, a missing time becomes the current time via
 * TimeAgoFormatter.toUtc. writeToParcel writes the derived values in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.jallelor.cupist.notification.data.remote

import android.os.Parcel
import android.os.Parcelable
import app.ext.TimeAgoFormatter
import app.ext.parseDate
import app.notification.model.NotificationType
import app.notification.model.NotificationUtils
import com.jallelor.cupist.notification.adapter.NotificationCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The transient properties are derived from the underscore fields at construction. Equality and
 * copy look only at the underscore fields, which the Parcel constructor fills with the values it
 * reads.
 */
@JsonClass(generateAdapter = true)
data class NotificationData(@Json(name = "visible") val _isVisible: String? = "Y",
                            @NotificationCode @Json(name = "type") var type: NotificationType? = null,
                            @Json(name = "message") val _message: String? = "",
                            @Json(name = "time_stamp") val _timeStamp: String? = "",
                            @Json(name = "user") val _user: NotificationDataUser? = NotificationDataUser(),
                            @Json(name = "connection_info") val _chat: NotificationDataChat? = NotificationDataChat(),
                            @Json(name = "like") val _like: NotificationLike? = NotificationLike(),
                            @Json(name = "object") val _dataObject: NotificationDataObject? = NotificationDataObject()) : Parcelable {
    /** is visible **/
    @Transient
    var isVisible: Boolean = _isVisible == "Y"
        /**
         * Only the exact string "Y" counts as visible; "N", "y" and null all give false.
         */
        private set
    /** message **/
    @Transient
    var message: String = _message ?: ""
    /** timestamp **/
    @Transient
    var timeStamp: Date = _timeStamp?.parseDate() ?: TimeAgoFormatter.toUtc(Date())
    /** data user **/
    @Transient
    var user: NotificationDataUser = _user ?: NotificationDataUser()
        private set
    /** connection info **/
    @Transient
    var connectionInfo: NotificationDataChat = _chat ?: NotificationDataChat()
        private set
    /** like info **/
    @Transient
    var like: NotificationLike = _like ?: NotificationLike()
        private set
    /** data object **/
    @Transient
    var dataObject: NotificationDataObject = _dataObject ?: NotificationDataObject()
        private set

    /**
     * The visibility int is turned back into "Y" or "N" so that isVisible survives the round trip.
     * The type is looked up only when a code string was written. Each nested object is read with
     * its own class's loader.
     */
    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(source: Parcel) : this(
        if (source.readInt() == 1) "Y" else "N",
        source.readString()?.run { NotificationUtils.findByCode(code = this) },
        source.readString(),
        // The time is stored as epoch milliseconds and passed on in the form parseDate reads.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(source.readLong())),
        source.readParcelable<NotificationDataUser>(NotificationDataUser::class.java.classLoader),
        source.readParcelable<NotificationDataChat>(NotificationDataChat::class.java.classLoader),
        source.readParcelable<NotificationLike>(NotificationLike::class.java.classLoader),
        source.readParcelable<NotificationDataObject>(NotificationDataObject::class.java.classLoader)
    )

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the derived values, not the raw fields. A null _message is therefore written as ""
     * and comes back as _message "", which changes data-class equality with the original.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeString(type?.code)
        parcel.writeString(message)
        // Only whole seconds survive, because the reading constructor formats this value with a
        // pattern that has no milliseconds.
        parcel.writeLong(timeStamp.time)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(connectionInfo, flags)
        parcel.writeParcelable(like, flags)
        parcel.writeParcelable(dataObject, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(source: Parcel): NotificationData {
                return NotificationData(source)
            }

            // The new array is filled with nulls for the caller to populate.
            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
