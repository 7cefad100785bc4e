/*
 * Parcelable landing target for a hashtag screen, holding a source plus the tag's text and id, all
 * non-null strings. writeToParcel and the parcel constructor use the same order: source, text, id.
 */
package landing

import android.os.Parcel
import android.os.Parcelable

class HashTagLanding(
        val source: String,
        val hashTagText: String,
        val hashTagId: String
) : Landing() {
    /**
     * readString gives null for a string written as null; orEmpty turns that into an empty string
     * so the non-null fields always hold a value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(source)
        writeString(hashTagText)
        writeString(hashTagId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HashTagLanding) return false

        if (source != other.source) return false
        if (hashTagText != other.hashTagText) return false
        if (hashTagId != other.hashTagId) return false

        return true
    }

    /**
     * Combines the three hashes with multiplier 31, so the position of each field matters:
     * swapping the values of hashTagText and hashTagId generally changes the result.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + hashTagText.hashCode()
        result = 31 * result + hashTagId.hashCode()
        return result
    }

    override fun toString(): String {
        return "HashTagLanding(source=$source, hashTagText=$hashTagText, hashTagId=$hashTagId)"
    }

    companion object {
        @JvmField
        val CREATOR = HashTagLandingCreator()
    }

    class HashTagLandingCreator : Parcelable.Creator<HashTagLanding> {
        override fun createFromParcel(parcel: Parcel): HashTagLanding = HashTagLanding(parcel)

        override fun newArray(size: Int): Array<HashTagLanding?> = arrayOfNulls(size)
    }
}
