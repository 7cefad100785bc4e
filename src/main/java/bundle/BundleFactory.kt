/*
 * bundleOf throws IllegalArgumentException for a value whose type a Bundle cannot hold.
 */
package bundle

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds the argument bundles screens pass along (key to value pairs). */
object BundleFactory {
    fun create(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
