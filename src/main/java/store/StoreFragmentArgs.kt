/*
 * Turns the store's start-destination argument to and from a Bundle under the key "path";
 * fromBundle reverses toBundle.
 */
package store

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the store graph's start destination (StoreFragment): path names where the store
 * was opened from (e.g. "my_page"); it is logged with the store entry event.
 */
data class StoreFragmentArgs(
    val path: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("path", this.path)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreFragmentArgs {
            bundle.classLoader = StoreFragmentArgs::class.java.classLoader
            // A bundle without the key gives null, the same as the default, instead of failing.
            return StoreFragmentArgs(if (bundle.containsKey("path")) bundle.getString("path") else null)
        }
    }
}
