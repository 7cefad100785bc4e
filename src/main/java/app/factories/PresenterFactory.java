/*
 * Builds a ViewModelFactoryHolder.ViewModelFactory by passing seven data sources, in the given
 * order, straight to holder.createFactory. It is a single static method with no state, so the
 * caller supplies every dependency.
 */
package app.factories;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;

import app.boost.BoostRepository;
import app.boost.BoostResourceStore;
import app.feature.FeatureRepository;

import dagger.internal.Preconditions;

public final class PresenterFactory {
  public static ViewModelFactoryHolder.ViewModelFactory providePresenter(
      ViewModelFactoryHolder holder,
      BoostRepository boostRepository,
      BoostResourceStore boostResourceStore,
      StoreDataSource storeDataSource,
      ProfileDataSource profileDataSource,
      ActivityLikeManager activityLikeManager,
      PrefManager prefManager,
      FeatureRepository featureRepository) {

    // A null from createFactory is turned into a NullPointerException here rather than reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(
        holder.createFactory(
            boostRepository,
            boostResourceStore,
            storeDataSource,
            profileDataSource,
            activityLikeManager,
            prefManager,
            featureRepository));
  }
}
