/*
 * Builds the navigation action that opens the user profile screen. The companion factory packs a
 * user id, an optional introduce object, an entry source and a statistics source into a private
 * directions object. That object returns a fixed action id and copies its fields into a Bundle on
 * request, using each property name as its key.
 */
package app.beltenex

import android.os.Bundle
import android.os.Parcelable
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce
import app.nav.NavDirections
import java.io.Serializable

/**
 * The constructor is private, so callers reach the action only through the companion factory.
 */
class BelteNexFragmentDirections private constructor() {
    private data class ActionBelteNexFragmentToUserProfile(
        val userId: String,
        val introduce: Introduce?,
        val enterFrom: String,
        val statisticsSource: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_belteNexFragment_to_user_profile

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("userId", this.userId)
            // Parcelable is checked before Serializable; if Introduce is neither, the "introduce"
            // key is left out of the bundle entirely.
            if (Parcelable::class.java.isAssignableFrom(Introduce::class.java)) {
                result.putParcelable("introduce", this.introduce as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Introduce::class.java)) {
                result.putSerializable("introduce", this.introduce as Serializable?)
            }
            result.putString("enterFrom", this.enterFrom)
            result.putString("statisticsSource", this.statisticsSource)
            return result
        }
    }

    companion object ActionFactory{
        /**
         * Only userId is required; callers that omit the rest get an empty enterFrom and a fixed
         * statistics label.
         */
        fun actionToUserProfile(userId:String, introduce: Introduce? = null, enterFrom:String="", statisticsSource:String="보낸 좋아요 목록")
        :NavDirections{
            return ActionBelteNexFragmentToUserProfile(userId, introduce, enterFrom, statisticsSource)
        }
    }
}
