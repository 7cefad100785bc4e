package app.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * What opens a member's profile: where it was opened from and whose it is.
 */
data class UserProfileArgs(val source: String, val userId: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(userId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileArgs> {
            override fun createFromParcel(source: Parcel) =
                UserProfileArgs(source.readString().orEmpty(), source.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<UserProfileArgs>(size)
        }
    }
}
