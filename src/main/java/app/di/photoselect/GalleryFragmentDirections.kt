/*
 * Builds the navigation action that takes an EditPhotoItem from the gallery screen to the photo
 * editor. The companion factory wraps the item in a private NavDirections, and the Navigation
 * component reads its action id and argument Bundle from it. The "item" key must match the key
 * that PhotoEditorFragmentArgs.fromBundle reads.
 */
package app.di.photoselect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way in.
 */
class GalleryFragmentDirections private constructor() {
    /**
     * As a data class, two actions holding equal items compare equal.
     */
    private data class ActionGalleryFragmentToPhotoEditorFragment(
        val item: EditPhotoItem
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_galleryFragment_to_photoEditorFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Chooses the storage form by checking the EditPhotoItem type at runtime. Parcelable
            // is tried first, so a type that implements both interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(EditPhotoItem::class.java)) {
                result.putParcelable("item", this.item as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EditPhotoItem::class.java)) {
                result.putSerializable("item", this.item as Serializable)
            } else {
                // An item type that implements neither interface fails here, when the Bundle is
                // built, rather than at compile time.
                throw UnsupportedOperationException(
                    EditPhotoItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        fun actionGalleryFragmentToPhotoEditorFragment(
            item: EditPhotoItem
        ): NavDirections = ActionGalleryFragmentToPhotoEditorFragment(item)
    }
}
