/*
 * Holds the navigation arguments for the post list screen and rebuilds them from a Bundle. postId
 * is required and typeCode is optional. Equality and hashing use both fields.
 */
package community.uplist

import android.os.Bundle
import androidx.navigation.NavArgs

class PostListFragmentArgs(
    val postId: String,
    val typeCode: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostListFragmentArgs {
            // Lets the Bundle resolve stored classes with this app's class loader before any value
            // is read.
            bundle.classLoader = PostListFragmentArgs::class.java.classLoader
            var postId: String
            if (bundle.containsKey("postId")) {
                // A postId key that is present but holds null fails just as a missing key does.
                postId = bundle.getString("postId") ?: throw IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            var typeCode: Int
            // A missing typeCode falls back to -1 and does not throw.
            typeCode = if (bundle.containsKey("typeCode")) {
                bundle.getInt("typeCode")
            } else {
                -1
            }
            return PostListFragmentArgs(postId, typeCode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostListFragmentArgs) {
            return false
        }
        if (postId != other.postId) {
            return false
        }
        if (typeCode != other.typeCode) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = postId.hashCode()
        // For example, a postId hash of h and a typeCode of 2 give 31*h + 2.
        result = 31 * result + typeCode
        return result
    }

    override fun toString() = "UPListFragmentArgs(postId=$postId, typeCode=$typeCode)"
}
