/*
 * Rebuilds the editor screen's navigation arguments from a Bundle. Both the "data" and "postId"
 * keys must be present, or an IllegalArgumentException is thrown, but either value may be null.
 */
package app.community.post

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jallelor.cupist.community.ui.editor.EditorViewData
import java.io.Serializable

data class EditorFragmentArgs(
    val data: EditorViewData?,
    val postId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditorFragmentArgs {
            // The class loader is set so that a parcelled EditorViewData can be read back using
            // the app's classes.
            bundle.classLoader = EditorFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // Run-time check on EditorViewData: a type that is neither Parcelable nor Serializable
            // cannot be read from a Bundle, so this throws.
            if (!Parcelable::class.java.isAssignableFrom(EditorViewData::class.java) && !Serializable::class.java.isAssignableFrom(
                    EditorViewData::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    "${EditorViewData::class.java.name} " +
                            "must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The cast is nullable, so a key stored with a null value yields null data instead of
            // an error.
            val data = bundle.get("data") as EditorViewData?
            if (!bundle.containsKey("postId")) {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val postId = bundle.getString("postId")
            return EditorFragmentArgs(data, postId)
        }
    }
    
}
