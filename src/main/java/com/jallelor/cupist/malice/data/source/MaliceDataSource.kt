/*
 * Declares blocking reads of malicious-user refund history and the refund request, each returning
 * an already parsed response. MaliceRepository runs these calls on the caller's thread.
 */
package com.jallelor.cupist.malice.data.source

import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse

/**
 * getTargetMaliceRefunds is the only member typed non-null. The two refund methods take the same
 * id, and MaliceRepository sends both through the same request.
 */
interface MaliceDataSource {
    /** All of the user's refunds. */
    fun getMaliceRefunds(): MaliceRefundHistoryResponse?

    /** The refunds owed for one malicious user. */
    fun getTargetMaliceRefunds(maliceUserId: String): MaliceRefundHistoryResponse

    /** The refunds owed for this opponent; null without an opponent or on a failed call. */
    fun getRefundHistory(opponent: Opponent?): MaliceRefundHistoryResponse?

    /** Requests the refund for this malicious user; null when the server refuses it. */
    fun refundForMalice(maliceUserId: String): MaliceRefundResultResponse?

    fun refund(maliceUserId: String): MaliceRefundResultResponse?
}
