/*
 * Shares refund results and tag message dialogs across the app through one object. Each is held in
 * a private mutable LiveData, exposed read-only, and every posted value is wrapped in an Event.
 */
package app.chatlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.MessageDialog
import app.livedata.Event
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse

object RefundEventBus {
    private val refundResultsData = MutableLiveData<Event<MaliceRefundResultResponse>>()
    val refundResults: LiveData<Event<MaliceRefundResultResponse>>
        get() = refundResultsData

    fun postRefundResult(maliceRefundResultResponse: MaliceRefundResultResponse) {
        // setValue must run on the main thread, and the latest value is replayed to observers that
        // subscribe later.
        refundResultsData.setValue(Event(maliceRefundResultResponse))
    }

    private val tagMessagesData = MutableLiveData<Event<MessageDialog>>()
    val tagMessages: LiveData<Event<MessageDialog>>
        get() = tagMessagesData

    fun postTagMessage(eventBusTagMessage: MessageDialog) {
        tagMessagesData.setValue(Event(eventBusTagMessage))
    }
}
