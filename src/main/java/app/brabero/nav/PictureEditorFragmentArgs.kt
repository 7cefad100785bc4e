/*
 * Rebuilds the picture editor's position argument from a navigation bundle and falls back to 0
 * when the key is missing.
 */
package app.brabero.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class PictureEditorFragmentArgs(val position: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PictureEditorFragmentArgs {
            // The class loader is set before any value is read back out of the bundle.
            bundle.setClassLoader(PictureEditorFragmentArgs::class.java.classLoader)
            return PictureEditorFragmentArgs(if (bundle.containsKey("position")) bundle.getInt("position") else 0)
        }
    }
}
