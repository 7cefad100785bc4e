/*
 * Carries the profile screen's arguments as one Parcelable stored under a single bundle key.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in exactly the same order and
 * with the same types. fromBundle reads the object back for the navigation library's NavArgs
 * lookup.
 */
package app.profile

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jallelor.cupist.matching.data.Introduce

/**
 * What opens a member's profile: where it was opened from and whose it is. The four flags and the
 * picture index follow UserProfileFragmentArgs; nickname to rated seed the header before the
 * profile loads.
 */
data class UserProfileArgs(
    val source: String,
    val userId: String,
    val path: String = "",
    val likePath: String = "",
    val isMyProfile: Boolean = false,
    val isFromRating: Boolean = false,
    val isFromStation: Boolean = false,
    val isBlockRelation: Boolean = false,
    val pictureIndex: Int = 0,
    val introduce: Introduce? = null,
    val nickname: String = "",
    val age: Int = 0,
    val photoPath: String = "",
    val gender: String = "",
    val card: String = "",
    val rated: Boolean = false
) : Parcelable, NavArgs {

    /**
     * The write order here is the parcel format. Any field added, removed or moved must change
     * createFromParcel in the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(userId)
        dest.writeString(path)
        dest.writeString(likePath)
        // Booleans are written as ints, 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        dest.writeInt(if (isMyProfile) 1 else 0)
        dest.writeInt(if (isFromRating) 1 else 0)
        dest.writeInt(if (isFromStation) 1 else 0)
        dest.writeInt(if (isBlockRelation) 1 else 0)
        dest.writeInt(pictureIndex)
        // introduce may be null, and readParcelable then gives null back.
        dest.writeParcelable(introduce, flags)
        dest.writeString(nickname)
        dest.writeInt(age)
        dest.writeString(photoPath)
        dest.writeString(gender)
        dest.writeString(card)
        dest.writeInt(if (rated) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The key a fragment's arguments hold these under (navArgs reads them through fromBundle). */
        const val KEY_ARGS = "args"

        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProfileArgs {
            // Setting the class loader lets the bundle unmarshal this class and its nested
            // Introduce from the app's classes.
            bundle.classLoader = UserProfileArgs::class.java.classLoader
            // A bundle without the key throws instead of falling back to default values.
            return bundle.getParcelable(KEY_ARGS) ?: throw IllegalArgumentException("Required argument \"$KEY_ARGS\" is missing")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileArgs> {
            // readString().orEmpty() turns a null string into an empty one, so every non-null
            // String property gets a value.
            override fun createFromParcel(source: Parcel) =
                UserProfileArgs(
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readParcelable(Introduce::class.java.classLoader),
                    source.readString().orEmpty(),
                    source.readInt(),
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    source.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<UserProfileArgs>(size)
        }
    }
}
