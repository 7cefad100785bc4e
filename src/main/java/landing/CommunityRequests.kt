/*
 * Two Landing targets with hand-written Parcelable support. Each writeToParcel writes its fields
 * in a fixed order, and the matching CREATOR reads them back in that same order. A field added or
 * moved in one place must be changed in the other too, or the values shift onto the wrong
 * properties.
 */
package landing

import android.os.Parcel
import android.os.Parcelable

/**
 * Opens the community on a post, from a notification or a link; commentId and parentId point at a
 * comment of the post, and up tells an "up" notification.
 */
data class CommunityPostRequest(
    val notificationType: String,
    val postId: String,
    val commentId: String? = null,
    val parentId: String? = null,
    val up: Boolean = false,
) : Landing() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(notificationType)
        dest.writeString(postId)
        dest.writeString(commentId)
        dest.writeString(parentId)
        // up travels as an int, 1 for true and 0 for false, and is read back as true only for 1.
        dest.writeInt(if (up) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityPostRequest> {
            // The two required strings fall back to an empty string when the parcel held null; the
            // optional ids keep null.
            override fun createFromParcel(source: Parcel) = CommunityPostRequest(
                source.readString().orEmpty(), source.readString().orEmpty(),
                source.readString(), source.readString(), source.readInt() == 1,
            )

            override fun newArray(size: Int) = arrayOfNulls<CommunityPostRequest>(size)
        }
    }
}

/**
 * Opens the community's post editor, on a topic or with a photo when the link names one.
 */
data class CommunityCreateRequest(val topicId: String?, val photoPath: String?) : Landing() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topicId)
        dest.writeString(photoPath)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityCreateRequest> {
            override fun createFromParcel(source: Parcel) = CommunityCreateRequest(source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<CommunityCreateRequest>(size)
        }
    }
}
