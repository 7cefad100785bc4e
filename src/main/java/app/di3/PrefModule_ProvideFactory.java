/*
 * Builds a NotificationHandler from seven dependencies through
 * AppModule.provideNotificationHandler. The constructor and create only keep the module and the
 * providers. get() asks each provider for one value and passes them to the static
 * providePrefHelper, which forwards them and fails at once on a null result. One of its inputs is
 * a NotificationRepository, the type that NotificationModule_ProvideFactory produces, so getting a
 * handler also runs whatever that provider does to supply the repository.
 */
package app.di3;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import javax.inject.Provider;

import badge.source.BadgeRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notification.model.NotificationRepository;

public final class PrefModule_ProvideFactory implements Factory<NotificationHandler> {
  private final AppModule module;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationManagerCompat> notificationCompatProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<BadgeRepository> badgeRepositoryProvider;

  /**
   * Keeps references only and queries no provider, so creating this factory pulls in none of the
   * seven dependencies.
   */
  public PrefModule_ProvideFactory(
      AppModule module,
      Provider<PrefManager> prefManagerProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationManagerCompat> notificationCompatProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<BadgeRepository> badgeRepositoryProvider) {
    this.module = module;
    this.prefManagerProvider = prefManagerProvider;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.notificationCompatProvider = notificationCompatProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }

  public static PrefModule_ProvideFactory create(
      AppModule module,
      Provider<PrefManager> prefManagerProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationManagerCompat> notificationCompatProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<BadgeRepository> badgeRepositoryProvider) {
    return new PrefModule_ProvideFactory(module, prefManagerProvider, contextProvider,
        resourcesProvider, notificationCompatProvider, notificationRepositoryProvider, profileDataSourceProvider,
        badgeRepositoryProvider);
  }

  /**
   * The static form lets callers pass ready-made values directly. Its parameter order must stay
   * matched with AppModule.provideNotificationHandler, because the arguments are forwarded
   * positionally.
   */
  public static NotificationHandler providePrefHelper(AppModule instance, PrefManager prefManager, Context context, Resources resources, NotificationManagerCompat notificationCompat, NotificationRepository notificationRepository, ProfileDataSource profileDataSource, BadgeRepository badgeRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationHandler(prefManager, context, resources, notificationCompat, notificationRepository, profileDataSource, badgeRepository));
  }

  @Override
  public NotificationHandler get() {
    // The providers are queried left to right, from prefManagerProvider to
    // badgeRepositoryProvider. An exception from any of them stops the call before the module
    // method runs, and nothing is cached between calls.
    return providePrefHelper(module, prefManagerProvider.get(), contextProvider.get(), resourcesProvider.get(), notificationCompatProvider.get(), notificationRepositoryProvider.get(), profileDataSourceProvider.get(), badgeRepositoryProvider.get());
  }
}
