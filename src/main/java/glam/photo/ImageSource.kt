/*
 * Carries an image as a bitmap, a file path or an attachment id, each of which may be null, and
 * implements Parcelable so it can be passed between Android components.
 */
package glam.photo

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ImageSource(
    private val bitmap: Bitmap? = null,
    private val path: String? = null,
    private val attachmentId: String? = null,
) : Parcelable {

    /**
     * Reads must follow the order writeToParcel writes: bitmap, then path, then attachment id;
     * changing one order without the other hands values to the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Bitmap::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bitmap, flags)
        parcel.writeString(path)
        parcel.writeString(attachmentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getAttachmentId(): String? {
        return attachmentId
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun getPath(): String? {
        return path
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild instances from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ImageSource> {
        override fun createFromParcel(parcel: Parcel): ImageSource {
            return ImageSource(parcel)
        }

        override fun newArray(size: Int): Array<ImageSource?> {
            return arrayOfNulls(size)
        }
    }
}
