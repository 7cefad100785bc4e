/*
 * Dagger module that builds MessageApi through GlamApiBuilder's Moshi factory and wraps it in
 * MessageRepository, so anything injecting MessageDataSource receives that repository.
 */
package app.chat.di

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.message.data.source.MessageRepository
import dagger.Module
import dagger.Provides

@Module
class MessageModule {

    @Provides
    fun provideMessageApi(apiBuilder: GlamApiBuilder): MessageApi {
        return apiBuilder.createMoshi(MessageApi::class.java)
    }

    @Provides
    fun provideMessageDataSource(messageApi: MessageApi): MessageDataSource =
        MessageRepository(messageApi)

}
