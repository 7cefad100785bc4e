/*
 * Rebuilds the hashtag screen's three string arguments from a navigation Bundle, using the same
 * keys that the hashtag action in HashTagFeedFragmentDirections writes. fromBundle throws
 * IllegalArgumentException when a key is absent or holds null, so any instance it returns has all
 * three values.
 */
package app.hashtag

import android.os.Bundle
import androidx.navigation.NavArgs

data class HashTagFragmentArgs(
    val source: String,
    val hashTagText: String,
    val hashTagId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HashTagFragmentArgs {

            // Sets the class loader before any read so the Bundle can unparcel its contents with
            // this app's classes.
            bundle.setClassLoader(HashTagFragmentArgs::class.java.classLoader)

            // source is checked first, so when several keys are missing the error names source.
            if (bundle.containsKey("source")) {
                val source = bundle.getString("source")
                // A key present with a null value is rejected separately from an absent key, and
                // each case has its own message.
                if (source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
                val hashTagText: String?
                if (bundle.containsKey("hashTagText")) {
                    hashTagText = bundle.getString("hashTagText")
                    if (hashTagText == null) {
                        throw IllegalArgumentException("Argument \"hashTagText\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"hashTagText\" is missing and does not have an android:defaultValue")
                }
                val hashTagId: String?
                if (bundle.containsKey("hashTagId")) {
                    hashTagId = bundle.getString("hashTagId")
                    if (hashTagId == null) {
                        throw IllegalArgumentException("Argument \"hashTagId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"hashTagId\" is missing and does not have an android:defaultValue")
                }
                return HashTagFragmentArgs(source, hashTagText, hashTagId)

            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
