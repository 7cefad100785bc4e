/*
 * Dagger factory that produces a LikeDialogProvider by passing an activity, an ImageLoader, a
 * LikeDataSource and a ProfileDataSource to LikeFactory.Companion.createLikeDialogProvider. get()
 * reads the four providers in order and routes them through the static provideInstance. create()
 * builds the factory from the same providers.
 */
package app.like;

import com.jallelor.cupist.like.data.source.LikeDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;
import app.common.util.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LikeRepositoryFactory implements Factory<LikeDialogProvider> {
  private final Provider<AppCompatActivity> activityProvider;

  /**
   * Yields the ImageLoader argument of createLikeDialogProvider.
   */
  private final Provider<ImageLoader> profileRepositoryProvider;

  private final Provider<LikeDataSource> likeDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  public LikeRepositoryFactory(Provider<AppCompatActivity> activityProvider,
      Provider<ImageLoader> profileRepositoryProvider,
      Provider<LikeDataSource> likeDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider) {
    this.activityProvider = activityProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.likeDataSourceProvider = likeDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
  }

  public static LikeRepositoryFactory create(Provider<AppCompatActivity> activityProvider,
      Provider<ImageLoader> profileRepositoryProvider,
      Provider<LikeDataSource> likeDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider) {
    return new LikeRepositoryFactory(activityProvider, profileRepositoryProvider, likeDataSourceProvider, profileDataSourceProvider);
  }

  public static LikeDialogProvider provideInstance(AppCompatActivity activity, ImageLoader imageLoader, LikeDataSource likeDataSource, ProfileDataSource profileDataSource) {
    // A null from createLikeDialogProvider becomes a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(LikeFactory.Companion.createLikeDialogProvider(activity, imageLoader, likeDataSource, profileDataSource));
  }

  @Override
  public LikeDialogProvider get() {
    // A new dialog provider is created on each get() call; this factory keeps no instance.
    return provideInstance(activityProvider.get(), profileRepositoryProvider.get(), likeDataSourceProvider.get(), profileDataSourceProvider.get());
  }
}
