/*
 * Declares the calls that fetch messages, mark one message as read by its id, and get a regulation
 * flag as a Boolean; only getRegulation declares IOException.
 */
package com.jallelor.cupist.message.data.source

import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.response.ReadMessageResponse
import java.io.IOException

interface MessageDataSource {
    fun requestMessage(): MessageResponse?

    fun read(messageId: String): ReadMessageResponse?

    @Throws(IOException::class)
    fun getRegulation(): Boolean
}
