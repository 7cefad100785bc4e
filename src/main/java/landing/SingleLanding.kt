/*
 * Parcelable landing target for a single post, with an optional comment id, an optional parent
 * comment id and a goToUPList flag. Fields are parceled in declaration order, and the parcel
 * constructor must read them back in that same order or values shift into the wrong fields.
 */
package landing

import android.os.Parcel
import android.os.Parcelable

class SingleLanding(
        val source: String,
        val postId: String,
        val commentId: String? = null,
        val parentCommentId: String? = null,
        val goToUPList: Boolean = false
) : Landing() {

    /**
     * source and postId use orEmpty because they are non-null, while the comment ids keep null as
     * null. The flag is read as an int, so 1 gives true and any other value gives false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(source)
        writeString(postId)
        writeString(commentId)
        writeString(parentCommentId)
        // Stored as 1 or 0 to match the readInt() == 1 check in the parcel constructor.
        writeInt(if (goToUPList) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleLanding) return false

        if (source != other.source) return false
        if (postId != other.postId) return false
        if (commentId != other.commentId) return false
        if (parentCommentId != other.parentCommentId) return false
        if (goToUPList != other.goToUPList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + postId.hashCode()
        result = 31 * result + (commentId?.hashCode() ?: 0)
        result = 31 * result + (parentCommentId?.hashCode() ?: 0)
        result = 31 * result + (if (goToUPList) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SingleLanding(source=$source, postId=$postId, commentId=$commentId, parentCommentId=$parentCommentId, goToUPList=$goToUPList)"
    }

    companion object {
        @JvmField
        val CREATOR = SingleLandingCreator()
    }

    class SingleLandingCreator : Parcelable.Creator<SingleLanding> {
        override fun createFromParcel(parcel: Parcel): SingleLanding = SingleLanding(parcel)

        override fun newArray(size: Int): Array<SingleLanding?> = arrayOfNulls(size)
    }
}
