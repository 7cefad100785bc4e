/*
 * Implements the malice data source over MaliceApi with synchronous execute() calls, so every
 * method blocks and must run off the main thread; a network failure surfaces as execute()'s
 * IOException. Each body that arrives is initialize()d before it is returned. A missing body, as
 * on a non-2xx reply, becomes null, except in getTargetMaliceRefunds.
 */
package com.jallelor.cupist.malice.data.source

import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.malice.data.MaliceApi
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse

class MaliceRepository(private val remote: MaliceApi) : MaliceDataSource {
    override fun getMaliceRefunds(): MaliceRefundHistoryResponse? =
        remote.getMaliceRefunds().execute().body()?.also { it.initialize() }

    /**
     * A missing body is replaced by an empty response that is initialize()d as well, so callers
     * always get a value.
     */
    override fun getTargetMaliceRefunds(maliceUserId: String): MaliceRefundHistoryResponse =
        (remote.getMaliceRefunds(maliceUserId).execute().body() ?: MaliceRefundHistoryResponse()).also { it.initialize() }

    /**
     * A null opponent makes no network call; otherwise the opponent's id is sent as the malicious
     * user id.
     */
    override fun getRefundHistory(opponent: Opponent?): MaliceRefundHistoryResponse? =
        opponent?.let { remote.getMaliceRefunds(it.id).execute().body()?.also { h -> h.initialize() } }

    override fun refundForMalice(maliceUserId: String): MaliceRefundResultResponse? =
        remote.refund(maliceUserId).execute().body()?.also { it.initialize() }

    /**
     * Delegates, so both names make exactly one POST.
     */
    override fun refund(maliceUserId: String): MaliceRefundResultResponse? = refundForMalice(maliceUserId)
}
