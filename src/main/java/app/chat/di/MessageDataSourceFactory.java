/*
 * Supplies a MessageDataSource by passing a MessageApi to MessageModule.provideMessageDataSource.
 * The MessageApi comes from a Provider, and ChatApiFactory in this package is a Factory of that
 * type.
 */
package app.chat.di;

import com.jallelor.cupist.message.data.source.MessageDataSource;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageDataSourceFactory implements Factory<MessageDataSource> {
  private final MessageModule module;

  private final Provider<MessageApi> chatApiProvider;

  public MessageDataSourceFactory(MessageModule module, Provider<MessageApi> chatApiProvider) {
    this.module = module;
    this.chatApiProvider = chatApiProvider;
  }

  public static MessageDataSourceFactory create(MessageModule module,
      Provider<MessageApi> chatApiProvider) {
    return new MessageDataSourceFactory(module, chatApiProvider);
  }

  /**
   * Wraps module.provideMessageDataSource. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static MessageDataSource provideMessageDataSource(MessageModule module, MessageApi chatApi) {
    return Preconditions.checkNotNullFromProvides(module.provideMessageDataSource(chatApi));
  }

  @Override
  public MessageDataSource get() {
    // Fetches the MessageApi from its provider on every call and caches nothing here; a null
    // result from the module makes checkNotNullFromProvides throw.
    return provideMessageDataSource(module, chatApiProvider.get());
  }
}
