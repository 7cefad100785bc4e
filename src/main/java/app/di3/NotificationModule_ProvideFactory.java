/*
 * Builds a NotificationRepository from six dependencies through
 * AppModule.provideNotificationRepository. The constructor and create only store the module and
 * the six providers. get() pulls one value from each provider and passes them to the static
 * provideNotificationHelper, which forwards them and turns a null result into an immediate
 * failure. The NotificationManager and NotificationManagerCompat inputs are the same types that
 * ManagerModule_ProvideFactory and CompatModule_ProvideFactory produce.
 */
package app.di3;

import android.app.NotificationManager;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jallelor.cupist.data.local.PrefManager;

import javax.inject.Provider;

import common.NotificationFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notification.model.NotificationRepository;

public final class NotificationModule_ProvideFactory implements Factory<NotificationRepository> {
  private final AppModule module;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationManagerCompat> notificationCompatProvider;

  private final Provider<NotificationFactory> notificationFactoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Stores references only and calls no provider. A null provider is not caught here and only
   * shows up as a NullPointerException when get() reaches it.
   */
  public NotificationModule_ProvideFactory(
      AppModule module,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationManagerCompat> notificationCompatProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<Resources> resourcesProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationCompatProvider = notificationCompatProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static NotificationModule_ProvideFactory create(
      AppModule module,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationManagerCompat> notificationCompatProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<Resources> resourcesProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new NotificationModule_ProvideFactory(module, notificationManagerProvider,
        notificationCompatProvider, notificationFactoryProvider, apiServiceProvider, resourcesProvider, prefManagerProvider);
  }

  /**
   * Callers that already hold all six values can call this directly and skip the providers. The
   * argument order must match AppModule.provideNotificationRepository.
   */
  public static NotificationRepository provideNotificationHelper(AppModule instance, NotificationManager notificationManager, NotificationManagerCompat notificationCompat, NotificationFactory notificationFactory, ApiService apiService, Resources resources, PrefManager prefManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationRepository(notificationManager, notificationCompat, notificationFactory, apiService, resources, prefManager));
  }

  @Override
  public NotificationRepository get() {
    // Java evaluates these arguments left to right, so the providers are queried from
    // notificationManagerProvider through prefManagerProvider. If one throws, the later providers
    // are never asked and the module method is not called.
    return provideNotificationHelper(module, notificationManagerProvider.get(), notificationCompatProvider.get(), notificationFactoryProvider.get(), apiServiceProvider.get(), resourcesProvider.get(), prefManagerProvider.get());
  }
}
