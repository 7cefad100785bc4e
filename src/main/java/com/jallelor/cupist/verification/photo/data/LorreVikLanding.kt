/*
 * Four screen states that go into a Parcel by writing the constant's name and come back through
 * valueOf on that name.
 */
package com.jallelor.cupist.verification.photo.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class LorreVikLanding : Parcelable {
    Request,
    Capture,
    Examine,
    Decline;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    class LorreVikLandingCreator : Parcelable.Creator<LorreVikLanding> {
        override fun createFromParcel(parcel: Parcel): LorreVikLanding {
            // Throws if the string is null or names no constant, so renaming a constant breaks
            // reading parcels written before.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LorreVikLanding?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorreVikLanding> = LorreVikLandingCreator()
    }
}
