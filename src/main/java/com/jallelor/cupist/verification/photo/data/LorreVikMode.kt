/*
 * Admin or Self mode, made Parcelable by storing the constant's name as a string.
 */
package com.jallelor.cupist.verification.photo.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class LorreVikMode : Parcelable {
    Admin,
    Self;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    class LorreVikModeCreator : Parcelable.Creator<LorreVikMode> {
        override fun createFromParcel(parcel: Parcel): LorreVikMode {
            // valueOf throws on a null or unknown name. It depends on the exact name that
            // writeToParcel stored.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LorreVikMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorreVikMode> = LorreVikModeCreator()
    }
}
