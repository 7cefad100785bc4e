package app.verification.navigation

import com.jallelor.cupist.R
import app.nav.a_2
import app.nav.t_2

class VerificationNavigation {
    companion object {
        /**
         * Navigation from the examine screen to the decline screen.
         */
        fun toDeclineFragment(): t_2 = a_2(
            R.id.action_verificationExamineFragment_to_verificationDeclineFragment
        )
    }
}
