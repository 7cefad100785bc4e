/*
 * Serves FAQ data by executing the HelpApi request and returning its possibly null body.
 */
package com.jallelor.cupist.help.data.source

import app.help.HelpApi
import com.jallelor.cupist.help.data.response.FaqResponse

class HelpRepository(private val remote: HelpApi) : HelpDataSource {

    override fun requestFaq(): FaqResponse? = remote.requestFaq().execute().body()
}
