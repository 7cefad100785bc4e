package app.help

import com.jallelor.cupist.help.data.response.FaqResponse
import gm.b_2
import jm.f_2

/**
 * Help API
 */
interface HelpApi {
    /**
     * Request FAQ data
     *
     * @return FAQ response data
     */
    @f_2("/api/v5/faq")
    fun requestFaq(): b_2<FaqResponse>
}
