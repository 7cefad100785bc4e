/*
 * Provides a ReviewRepository on request. It resolves PrefManager and FeatureRepository and passes
 * them to the module's createFeatureRepository, whose result must be non-null.
 */
package app.di.settings;

import app.feature.FeatureRepository;
import review.ReviewRepository;

import com.jallelor.cupist.data.local.PrefManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ReviewRepository through FeatureRepositoryModule using preferences and feature flags.
 */
public final class ReviewRepositoryFactory implements Factory<ReviewRepository> {
  /**
   * Holds the FeatureRepositoryModule whose createFeatureRepository method returns the
   * ReviewRepository.
   */
  private final FeatureRepositoryModule likeProviders;

  private final Provider<PrefManager> prefManager;

  private final Provider<FeatureRepository> featureRepository;

  public ReviewRepositoryFactory(FeatureRepositoryModule likeProviders,
      Provider<PrefManager> prefManager,
      Provider<FeatureRepository> featureRepository) {
    this.likeProviders = likeProviders;
    this.prefManager = prefManager;
    this.featureRepository = featureRepository;
  }

  public static ReviewRepositoryFactory create(FeatureRepositoryModule likeProviders,
      Provider<PrefManager> prefManager,
      Provider<FeatureRepository> featureRepository) {
    return new ReviewRepositoryFactory(likeProviders, prefManager, featureRepository);
  }

  public static ReviewRepository provideInstance(FeatureRepositoryModule likeProviders,
      PrefManager prefManager, FeatureRepository featureRepository) {
    // The module method returns a ReviewRepository. The FeatureRepository passed in is an input,
    // not the output. A null return throws from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(likeProviders.createFeatureRepository(prefManager, featureRepository));
  }

  @Override
  public ReviewRepository get() {
    // Both providers are queried on each call, prefManager first.
    return provideInstance(likeProviders, prefManager.get(), featureRepository.get());
  }
}
