/*
 * Builds ", $age" from a profile, e.g. age 27 gives ", 27", then passes it through toArabicComma.
 */
package app.profile

import androidx.arch.core.util.Function
import app.ext.toArabicComma
import com.jallelor.cupist.profile.data.UserProfile

class AgeFormatter : Function<UserProfile, String?> {
    override fun apply(input: UserProfile?) = input!!.run {
        ", $age".toArabicComma()
    }
}
