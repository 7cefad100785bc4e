/*
 * Supplies a MessageApi by handing a GlamApiBuilder to MessageModule.provideMessageApi, either
 * from the stored Provider through get() or directly through the static method.
 */
package app.chat.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatApiFactory implements Factory<MessageApi> {
  private final MessageModule module;

  private final Provider<GlamApiBuilder> glamApiBuilderProvider;

  public ChatApiFactory(MessageModule module, Provider<GlamApiBuilder> glamApiBuilderProvider) {
    this.module = module;
    this.glamApiBuilderProvider = glamApiBuilderProvider;
  }

  public static ChatApiFactory create(MessageModule module,
      Provider<GlamApiBuilder> glamApiBuilderProvider) {
    return new ChatApiFactory(module, glamApiBuilderProvider);
  }

  /**
   * Static path used when the builder is already resolved. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static MessageApi provideChatApi(MessageModule module, GlamApiBuilder glamApiBuilder) {
    return Preconditions.checkNotNullFromProvides(module.provideMessageApi(glamApiBuilder));
  }

  @Override
  public MessageApi get() {
    // Resolves the builder on every call and caches nothing, so each get() asks the module for a
    // MessageApi again; if the module returns null, checkNotNullFromProvides throws
    // NullPointerException.
    return provideChatApi(module, glamApiBuilderProvider.get());
  }
}
