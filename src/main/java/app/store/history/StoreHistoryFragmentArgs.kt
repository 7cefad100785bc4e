/*
 * Reads the history screen's "mode" navigation argument from a Bundle. When the key is absent,
 * mode falls back to "gem".
 */
package app.store.history

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoreHistoryFragmentArgs(
    val mode: String = "gem"
): NavArgs {
    @Suppress("unused")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreHistoryFragmentArgs {
            // The class loader is set before the bundle is read.
            bundle.classLoader = StoreHistoryFragmentArgs::class.java.classLoader
            val __mode: String
            if (bundle.containsKey("mode")) {
                // A key that is present but holds null throws, rather than falling back to "gem".
                __mode = bundle.getString("mode") ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
            } else {
                __mode = "gem"
            }
            return StoreHistoryFragmentArgs(__mode)
        }
    }
}
