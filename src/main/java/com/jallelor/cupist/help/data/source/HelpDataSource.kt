/*
 * Abstracts the FAQ source; null means no response body.
 */
package com.jallelor.cupist.help.data.source

import com.jallelor.cupist.help.data.response.FaqResponse

interface HelpDataSource {

    fun requestFaq(): FaqResponse?
}
