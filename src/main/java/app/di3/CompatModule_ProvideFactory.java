/*
 * Supplies a NotificationManagerCompat by passing a Context from its provider to
 * AppModule.provideNotificationManagerCompat. The static helper rejects a null result, and create
 * and the constructor only store the module and the provider.
 */
package app.di3;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompatModule_ProvideFactory implements Factory<NotificationManagerCompat> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public CompatModule_ProvideFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CompatModule_ProvideFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new CompatModule_ProvideFactory(module, contextProvider);
  }

  public static NotificationManagerCompat provideNotificationCompat(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManagerCompat(context));
  }

  @Override
  public NotificationManagerCompat get() {
    // No instance is kept here. Each call takes a Context and runs the module method again.
    return provideNotificationCompat(module, contextProvider.get());
  }
}
