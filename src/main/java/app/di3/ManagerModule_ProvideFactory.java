/*
 * Supplies the platform NotificationManager by passing a Context from its provider to
 * AppModule.provideNotificationManager, and rejects a null result. Only references are kept, and
 * nothing is built until get().
 */
package app.di3;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ManagerModule_ProvideFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ManagerModule_ProvideFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ManagerModule_ProvideFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }

  @Override
  public NotificationManager get() {
    // The Context is fetched on each call, and the result is not stored, so every get() runs the
    // module method again.
    return provideNotificationManager(module, contextProvider.get());
  }
}
