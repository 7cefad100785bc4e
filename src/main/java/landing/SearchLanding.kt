/*
 * Parcelable landing target for the search screen with no payload; nothing is written to or read
 * from the parcel.
 */
package landing

import android.os.Parcel
import android.os.Parcelable

class SearchLanding(
        val unit: Unit? = null
) : Landing() {
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchLanding) return false

        if (unit != other.unit) return false

        return true
    }

    override fun hashCode(): Int {
        return unit?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SearchLanding(unit=$unit)"
    }

    companion object {
        @JvmField
        val CREATOR = SearchLandingCreator()
    }

    class SearchLandingCreator : Parcelable.Creator<SearchLanding> {
        /**
         * Returns a fresh instance without touching the parcel, so unit comes back null even if
         * the sender set it to Unit, and equals then treats the two as different.
         */
        override fun createFromParcel(parcel: Parcel): SearchLanding = with(parcel) {
            return SearchLanding()
        }

        override fun newArray(size: Int): Array<SearchLanding?> = arrayOfNulls(size)
    }
}
