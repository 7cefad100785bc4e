/*
 * Carries a code and description pair across Android Parcels: writeToParcel writes code, then
 * desc, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.jallelor.cupist.message.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MessageContext(
    val code: String,
    val desc: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null string read from the parcel becomes an empty string, so both properties stay
     * non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty())

    companion object CREATOR : Parcelable.Creator<MessageContext> {
        override fun createFromParcel(parcel: Parcel): MessageContext {
            return MessageContext(parcel)
        }

        override fun newArray(size: Int): Array<MessageContext?> {
            return arrayOfNulls(size)
        }
    }
}
