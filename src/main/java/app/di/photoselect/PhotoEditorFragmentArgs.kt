/*
 * Reads the photo editor's navigation argument back out of a Bundle, pairing with
 * GalleryFragmentDirections, which writes it under the same "item" key. fromBundle sets the class
 * loader, checks that the key exists and holds a non-null value, and wraps the item. A missing,
 * null or unsupported item throws instead of returning.
 */
package app.di.photoselect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import java.io.Serializable

data class PhotoEditorFragmentArgs(
    val item: EditPhotoItem
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoEditorFragmentArgs {
            // Set before reading so the stored EditPhotoItem can be rebuilt with this app's
            // classes.
            bundle.classLoader = PhotoEditorFragmentArgs::class.java.classLoader
            val __item : EditPhotoItem?
            if (bundle.containsKey("item")) {
                // Either interface is accepted because bundle.get returns the value whichever way
                // it was stored.
                if (Parcelable::class.java.isAssignableFrom(EditPhotoItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(EditPhotoItem::class.java)) {
                    __item = bundle.get("item") as EditPhotoItem?
                } else {
                    throw UnsupportedOperationException(EditPhotoItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected, so item is never null.
                if (__item == null) {
                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                }
            } else {
                // item has no default, so a missing key is an error.
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            return PhotoEditorFragmentArgs(__item)
        }
    }
}
