/*
 * Rebuilds the feed screen's arguments from a Bundle. Each of the three keys must be present, or
 * an IllegalArgumentException is thrown. Only type must also be non-null, while postId and userId
 * may hold null.
 */
package community.feed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jallelor.cupist.community.data.CommunityType
import java.io.Serializable

data class FeedFragmentArgs(
        val type: CommunityType,
        val postId: String?,
        val userId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedFragmentArgs {
            // Uses this class's loader so the stored CommunityType can be read back from the
            // bundle.
            bundle.classLoader = FeedFragmentArgs::class.java.classLoader
            val __type : CommunityType?
            if (bundle.containsKey("type")) {
                // CommunityType is read with a cast only if it is Parcelable or Serializable;
                // otherwise reading fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CommunityType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CommunityType::class.java)) {
                    __type = bundle.get("type") as CommunityType?
                } else {
                    throw UnsupportedOperationException(CommunityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // A key stored with a null value passes the containsKey check, so postId and userId
            // can come back null.
            val __postId : String?
            if (bundle.containsKey("postId")) {
                __postId = bundle.getString("postId")
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return FeedFragmentArgs(__type, __postId, __userId)
        }
    }
}
