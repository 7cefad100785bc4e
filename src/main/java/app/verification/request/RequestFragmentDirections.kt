package app.verification.request

import com.jallelor.cupist.R
import app.nav.t_2

class RequestFragmentDirections {
    companion object {
        /**
         * Navigation action from the request screen to the capture screen.
         */
        fun actionToCaptureFragment(): t_2 {
            return r0.a_2(R.id.action_requestFragment_to_captureFragment)
        }
    }
}
