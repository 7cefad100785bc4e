/*
 * Builds the navigation action that opens the store history, carrying the listing mode as a Bundle
 * argument under the key "mode".
 */
package store

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

/**
 * Actions of the store graph (R.navigation.store).
 */
class StoreDirections private constructor() {
    private data class ToStoreHistory(
        val mode: String = "gem"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toStoreHistory

        /**
         * A new Bundle is made on each call and the mode is always written, so the destination
         * reads "gem" when no mode was given.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("mode", this.mode)
            return result
        }
    }

    companion object {
        /** Opens the gem history (StoreHistoryFragment) listing the given mode. */
        fun toStoreHistory(mode: String = "gem"): NavDirections = ToStoreHistory(mode)
    }
}
