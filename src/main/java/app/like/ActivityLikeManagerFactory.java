/*
 * Dagger factory that builds an ActivityLikeManager from six injected dependencies. The
 * constructor, also reached through the static create(), stores one Provider per dependency. get()
 * asks each provider for a value in a fixed order and passes them to the static provideInstance,
 * which delegates to LikeFactory.Companion.createLikeManager.
 */
package app.like;

import androidx.appcompat.app.AppCompatActivity;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.like.data.source.LikeDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityLikeManagerFactory implements Factory<ActivityLikeManager> {
  private final Provider<AppCompatActivity> activityProvider;

  /**
   * Its values are passed as the LikeDialogProvider argument of createLikeManager.
   */
  private final Provider<LikeDialogProvider> likeRepositoryProvider;

  private final Provider<LikeDataSource> likeDataSourceProvider;

  private final Provider<StoreDataSource> storeDataSourceProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  public ActivityLikeManagerFactory(Provider<AppCompatActivity> activityProvider,
      Provider<LikeDialogProvider> likeRepositoryProvider,
      Provider<LikeDataSource> likeDataSourceProvider,
      Provider<StoreDataSource> storeDataSourceProvider, Provider<PrefManager> prefManagerProvider,
      Provider<ProfileDataSource> profileDataSourceProvider) {
    this.activityProvider = activityProvider;
    this.likeRepositoryProvider = likeRepositoryProvider;
    this.likeDataSourceProvider = likeDataSourceProvider;
    this.storeDataSourceProvider = storeDataSourceProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
  }

  public static ActivityLikeManagerFactory create(Provider<AppCompatActivity> activityProvider,
      Provider<LikeDialogProvider> likeRepositoryProvider,
      Provider<LikeDataSource> likeDataSourceProvider,
      Provider<StoreDataSource> storeDataSourceProvider, Provider<PrefManager> prefManagerProvider,
      Provider<ProfileDataSource> profileDataSourceProvider) {
    return new ActivityLikeManagerFactory(activityProvider, likeRepositoryProvider, likeDataSourceProvider, storeDataSourceProvider, prefManagerProvider, profileDataSourceProvider);
  }

  public static ActivityLikeManager provideInstance(AppCompatActivity activity, LikeDialogProvider likeDialogProvider, LikeDataSource likeDataSource, StoreDataSource storeDataSource, PrefManager prefManager, ProfileDataSource profileDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if createLikeManager returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(LikeFactory.Companion.createLikeManager(activity, likeDialogProvider, likeDataSource, storeDataSource, prefManager, profileDataSource));
  }

  @Override
  public ActivityLikeManager get() {
    // Nothing is cached in this factory: each get() call asks every provider again and creates a
    // new manager.
    return provideInstance(activityProvider.get(), likeRepositoryProvider.get(), likeDataSourceProvider.get(), storeDataSourceProvider.get(), prefManagerProvider.get(), profileDataSourceProvider.get());
  }
}
