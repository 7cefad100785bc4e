/*
 * Passes a profile's verifications list through unchanged; the list and its entries may be null.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class VerificationsMapper<I, O> : Function<UserProfile, List<String?>?> {
    override fun apply(user: UserProfile): List<String?>? {
        return user.verifications
    }
}
