/*
 * Parcelable landing target for the mine screen that carries no data. writeToParcel writes nothing
 * and the creator reads nothing, so unit is always null after a parcel round trip. An instance
 * built with Unit will therefore not equal its restored copy.
 */
package landing

import android.os.Parcel
import android.os.Parcelable

class MineLanding(
        val unit: Unit? = null
) : Landing() {
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineLanding) return false

        if (unit != other.unit) return false

        return true
    }

    override fun hashCode(): Int {
        return unit?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MineLanding(unit=$unit)"
    }

    companion object {
        @JvmField
        val CREATOR = MineLandingCreator()
    }

    class MineLandingCreator : Parcelable.Creator<MineLanding> {
        override fun createFromParcel(parcel: Parcel): MineLanding = with(parcel) {
            return MineLanding()
        }

        override fun newArray(size: Int): Array<MineLanding?> = arrayOfNulls(size)
    }
}
