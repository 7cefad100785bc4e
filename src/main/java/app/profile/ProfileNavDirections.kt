/*
 * Builds the navigation action that opens a user profile screen, packing the profile parameters
 * into a Bundle. Callers go through create, which fills unset parameters with empty strings,
 * false, zero or null. It returns the private ProfileSelfAction typed as plain NavDirections, and
 * navigation reads the action id and the argument bundle from it.
 */
package app.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import java.io.Serializable

class ProfileNavDirections {
    companion object {
        fun create(
            statisticsSource: String,
            userId: String = "",
            enterFrom: String = "",
            likePath: String = "",
            isMyProfile: Boolean = false,
            isFromRating: Boolean = false,
            isFromStation: Boolean = false,
            isBlockRelation: Boolean = false,
            pictureStartingIndex: Int = 0,
            introduce: Introduce? = null
        ): NavDirections {
            return ProfileSelfAction(
                statisticsSource,
                userId,
                enterFrom,
                likePath,
                isMyProfile,
                isFromRating,
                isFromStation,
                isBlockRelation,
                pictureStartingIndex,
                introduce
            )
        }
    }

    /**
     * As a data class, two actions with equal parameters compare equal. The Bundle is rebuilt on
     * every getArguments call rather than stored.
     */
    private data class ProfileSelfAction(
        val statisticsSource: String,
        val userId: String,
        val enterFrom: String,
        val likePath: String,
        val isMyProfile: Boolean,
        val isFromRating: Boolean,
        val isFromStation: Boolean,
        val isBlockRelation: Boolean,
        val pictureStartingIndex: Int,
        val introduce: Introduce?
    ) : NavDirections {

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("userId", userId)
            result.putString("statisticsSource", statisticsSource)
            result.putString("enterFrom", enterFrom)
            result.putString("likePath", likePath)
            result.putBoolean("isMyProfile", isMyProfile)
            result.putBoolean("isFromRating", isFromRating)
            result.putBoolean("isFromStation", isFromStation)
            result.putBoolean("isBlockRelation", isBlockRelation)
            result.putInt("pictureStartingIndex", pictureStartingIndex)
            // Introduce is stored by whichever of Parcelable or Serializable its class implements,
            // checked in that order. If it implements neither, no introduce key is written; a null
            // introduce is still written under the key as null.
            if (Parcelable::class.java.isAssignableFrom(Introduce::class.java)) {
                result.putParcelable("introduce", introduce as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Introduce::class.java)) {
                result.putSerializable("introduce", introduce as Serializable?)
            }
            return result
        }

        /**
         * The id is fixed, so every instance navigates by the same action and only the arguments
         * differ.
         */
        override fun getActionId() = R.id.action_userProfileFragment_self

        /**
         * Reports itself under the name ActionUserProfileFragmentSelf rather than the class name,
         * listing every field.
         */
        override fun toString(): String =
            "ActionUserProfileFragmentSelf(statisticsSource=" + statisticsSource + ", userId=" + userId +
                ", enterFrom=" + enterFrom + ", likePath=" + likePath + ", isMyProfile=" + isMyProfile +
                ", isFromRating=" + isFromRating + ", isFromStation=" + isFromStation +
                ", isBlockRelation=" + isBlockRelation + ", pictureStartingIndex=" + pictureStartingIndex +
                ", introduce=" + introduce + ")"
    }
}
