/*
 * Implements MessageDataSource by running each MessageApi call with execute() and returning its
 * body. requestMessage and read pass a null body straight through. getRegulation reads
 * data.isDefaultPhoto and returns false when the body, data or the flag is null.
 */
package com.jallelor.cupist.message.data.source

import app.chat.di.MessageApi
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.response.ReadMessageResponse
import java.io.IOException

class MessageRepository(
    val remote: MessageApi
) :
    MessageDataSource {
    override fun requestMessage(): MessageResponse? {
        return remote.message().execute().body()
    }

    override fun read(messageId: String): ReadMessageResponse? {
        return remote.read(messageId).execute().body()
    }

    @Throws(IOException::class)
    override fun getRegulation(): Boolean {
        return remote.getRegulation().execute().body()?.data?.isDefaultPhoto
            ?: false
    }
}
