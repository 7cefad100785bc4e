/*
 * Parcelable landing target for a community feed, identified by a CommunityType plus post and user
 * ids. The type travels as its integer code rather than as the constant itself, and the parcel
 * constructor maps that code back. Fields are read in the same order writeToParcel writes them.
 */
package landing

import android.os.Parcel
import android.os.Parcelable
import com.jallelor.cupist.community.data.CommunityType

class FeedLanding(
        val type: CommunityType, val postId: String, val userId: String
) : Landing() {

    // Unknown type codes fall back to Appeal
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { code -> CommunityType.values().find { it.code == code } } ?: CommunityType.Appeal,
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Only the code is written, and the reader takes the first match from values(), so two
        // constants sharing a code would both come back as the one listed first.
        writeInt(type.code)
        writeString(postId)
        writeString(userId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedLanding) return false

        if (type != other.type) return false
        if (postId != other.postId) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + postId.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedLanding(type=$type, postId=$postId, userId=$userId)"
    }

    companion object {
        @JvmField
        val CREATOR = FeedLandingCreator()
    }

    class FeedLandingCreator : Parcelable.Creator<FeedLanding> {
        override fun createFromParcel(parcel: Parcel): FeedLanding = FeedLanding(parcel)

        override fun newArray(size: Int): Array<FeedLanding?> = arrayOfNulls(size)
    }
}
