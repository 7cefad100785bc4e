/*
 * Carries the arguments of the user profile screen and converts them to and from a Bundle in the
 * form the Navigation library's NavArgs uses. Only statisticsSource is required; every other field
 * has a default that applies when its key is absent. toBundle writes every key, so
 * fromBundle(toBundle()) gives back an equal object whenever Introduce is Parcelable or
 * Serializable.
 */
package app.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jallelor.cupist.matching.data.Introduce
import java.io.Serializable

data class UserProfileFragmentArgs(
    val statisticsSource : String,
    val userId: String = "",
    val enterFrom : String = "",
    val likePath : String = "",
    val isMyProfile: Boolean = false,
    val isFromRating: Boolean = false,
    val isFromStation: Boolean = false,
    val isBlockRelation: Boolean = false,
    val pictureStartingIndex: Int = 0,
    val introduce: Introduce? = null
): NavArgs{
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
            // Sets the class loader before reading, so the bundled Introduce can be restored with
            // the app's own classes.
            bundle.classLoader = UserProfileFragmentArgs::class.java.classLoader
            return UserProfileFragmentArgs(
                userId = if (bundle.containsKey("userId")) {
                    // A present key holding null throws, while an absent key falls back to an
                    // empty string; the same holds for enterFrom and likePath.
                    bundle.getString("userId") ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                statisticsSource = if (bundle.containsKey("statisticsSource")) {
                    bundle.getString("statisticsSource") ?: throw IllegalArgumentException("Argument \"statisticsSource\" is marked as non-null but was passed a null value.")
                } else {
                    // statisticsSource has no default, so a bundle without it cannot be turned
                    // into arguments.
                    throw IllegalArgumentException("Required argument \"statisticsSource\" is missing and does not have an android:defaultValue")
                },
                enterFrom = if (bundle.containsKey("enterFrom")) {
                    bundle.getString("enterFrom") ?: throw IllegalArgumentException("Argument \"enterFrom\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                likePath = if (bundle.containsKey("likePath")) {
                    bundle.getString("likePath") ?: throw IllegalArgumentException("Argument \"likePath\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                isMyProfile = if (bundle.containsKey("isMyProfile")) {
                    // An absent boolean key reads as false and an absent pictureStartingIndex
                    // reads as 0, matching the constructor defaults.
                    bundle.getBoolean("isMyProfile")
                } else {
                    false
                },
                isFromRating = if (bundle.containsKey("isFromRating")) {
                    bundle.getBoolean("isFromRating")
                } else {
                    false
                },
                isFromStation = if (bundle.containsKey("isFromStation")) {
                    bundle.getBoolean("isFromStation")
                } else {
                    false
                },
                isBlockRelation = if (bundle.containsKey("isBlockRelation")) {
                    bundle.getBoolean("isBlockRelation")
                } else {
                    false
                },
                pictureStartingIndex = if (bundle.containsKey("pictureStartingIndex")) {
                    bundle.getInt("pictureStartingIndex")
                } else {
                    0
                },
                introduce = if (bundle.containsKey("introduce")) {
                    // This type check fails only if Introduce implements neither interface; a key
                    // that is present with a null value passes and yields null.
                    if (Parcelable::class.java.isAssignableFrom(Introduce::class.java) ||
                        Serializable::class.java.isAssignableFrom(Introduce::class.java)) {
                        bundle.get("introduce") as Introduce?
                    } else {
                        throw UnsupportedOperationException(Introduce::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            )
        }
    }

    /**
     * Empty strings and false flags are still written. A round trip therefore turns an absent
     * userId into a present key holding "", which reads back as "".
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putString("statisticsSource", this.statisticsSource)
        result.putString("enterFrom", this.enterFrom)
        result.putString("likePath", this.likePath)
        result.putBoolean("isMyProfile", this.isMyProfile)
        result.putBoolean("isFromRating", this.isFromRating)
        result.putBoolean("isFromStation", this.isFromStation)
        result.putBoolean("isBlockRelation", this.isBlockRelation)
        result.putInt("pictureStartingIndex", this.pictureStartingIndex)
        // Parcelable takes precedence when Introduce implements both. A null introduce is still
        // stored under its key and reads back as null. If Introduce implements neither interface,
        // the key is left out and fromBundle returns null.
        if (Parcelable::class.java.isAssignableFrom(Introduce::class.java)) {
            result.putParcelable("introduce", this.introduce as
                    Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Introduce::class.java)) {
            result.putSerializable("introduce", this.introduce as Serializable?)
        }
        return result
    }
}
