/*
 * Holds the navigation arguments of a single-post screen and rebuilds them from a Bundle. The two
 * string ids are required, and the other arguments default to null or false. equals, hashCode and
 * toString all cover the same seven properties, so two instances compare by value. fromBundle
 * fails fast when a required key is missing or null, and it fills every optional value from its
 * default when the key is absent.
 */
package single

import android.os.Bundle
import androidx.navigation.NavArgs

class SingleFragmentArgs(
    val source: String,
    val postId: String,
    val commentId: String? = null,
    val parentCommentId: String? = null,
    val isOpenKeyboard: Boolean = false,
    val isShowAllComment: Boolean = false,
    val isFromMine: Boolean = false,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleFragmentArgs) return false

        if (source != other.source) return false
        if (postId != other.postId) return false
        if (commentId != other.commentId) return false
        if (parentCommentId != other.parentCommentId) return false
        if (isOpenKeyboard != other.isOpenKeyboard) return false
        if (isShowAllComment != other.isShowAllComment) return false
        return isFromMine == other.isFromMine
    }

    /**
     * This is a 31-multiplier fold over the properties in declaration order. A null id adds 0 and
     * each Boolean adds 1 or 0, so instances that are equal by equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + postId.hashCode()
        result = 31 * result + (commentId?.hashCode() ?: 0)
        result = 31 * result + (parentCommentId?.hashCode() ?: 0)
        result = 31 * result + (if (isOpenKeyboard) 1 else 0)
        result = 31 * result + (if (isShowAllComment) 1 else 0)
        result = 31 * result + (if (isFromMine) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SingleFragmentArgs(source=$source, postId=$postId, commentId=$commentId," +
                " parentCommentId=$parentCommentId, isOpenKeyboard=$isOpenKeyboard," +
                " isShowAllComment=$isShowAllComment, isFromMine=$isFromMine)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleFragmentArgs {
            // The class loader is set before any value is read, so values unparcelled from the
            // bundle resolve against this class's loader.
            bundle.classLoader = SingleFragmentArgs::class.java.classLoader
            val source: String
            // A required argument can fail in two ways, and each throws IllegalArgumentException
            // with its own message. One is a missing key. The other is a key that is present but
            // holds a null value.
            if (bundle.containsKey("source")) {
                source = bundle.getString("source")
                    ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }

            val postId: String
            if (bundle.containsKey("postId")) {
                postId = bundle.getString("postId")
                    ?: throw IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            // An optional id becomes null when its key is absent. When the key is present, it
            // keeps whatever getString returns, which can also be null.
            val commentId: String? = if (bundle.containsKey("commentId")) bundle.getString("commentId") else null
            val parentCommentId: String? = if (bundle.containsKey("parentCommentId")) bundle.getString("parentCommentId") else null
            // Each flag falls back to false only when its key is absent. When the key is present,
            // the flag takes the value from getBoolean.
            val isOpenKeyboard: Boolean = if (bundle.containsKey("isOpenKeyboard")) {
                bundle.getBoolean("isOpenKeyboard")
            } else {
                false
            }
            val isShowAllComment: Boolean = if (bundle.containsKey("isShowAllComment")) {
                bundle.getBoolean("isShowAllComment")
            } else {
                false
            }
            val isFromMine: Boolean = if (bundle.containsKey("isFromMine")) {
                bundle.getBoolean("isFromMine")
            } else {
                false
            }
            // The arguments are positional, so their order must match the constructor. The two ids
            // share a type, as do the three flags, so a swap would still compile.
            return SingleFragmentArgs(
                source,
                postId,
                commentId,
                parentCommentId,
                isOpenKeyboard,
                isShowAllComment,
                isFromMine
            )
        }
    }
}
