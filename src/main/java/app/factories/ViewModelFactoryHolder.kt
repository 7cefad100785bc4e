/*
 * Builds a ViewModelProvider.Factory that holds the shared boost, store, profile, like, preference
 * and feature dependencies and hands each requested view model the subset its constructor takes.
 * createFactory only forwards its arguments to the nested factory, so the holder itself keeps no
 * state.
 */
package app.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.boost.BoostRepository
import app.boost.BoostResourceStore
import app.boost.di.BoostResultViewModel
import app.feature.FeatureRepository
import boost.dialog.BoostViewModel
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource

class ViewModelFactoryHolder {
  class ViewModelFactory(
    private val boostRepository: BoostRepository,
    private val boostResourceStore: BoostResourceStore,
    private val storeRepository: StoreDataSource,
    private val profileRepository: ProfileDataSource,
    private val activityLikeManager: ActivityLikeManager,
    private val preferenceManager: PrefManager,
    private val featureRepository: FeatureRepository,
  ) : ViewModelProvider.Factory {
    /**
     * The checks run in order, and isAssignableFrom also matches when the requested class is a
     * supertype, so a request for ViewModel itself gets a BoostResultViewModel. Any class outside
     * both branches throws IllegalArgumentException. The cast to T is unchecked because the branch
     * test, not the compiler, ties the instance to modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T> ): T = when {
      modelClass.isAssignableFrom(BoostResultViewModel::class.java) -> BoostResultViewModel(boostRepository, boostResourceStore, profileRepository, activityLikeManager, preferenceManager, featureRepository) as T
      modelClass.isAssignableFrom(BoostViewModel::class.java) -> BoostViewModel(boostRepository, boostResourceStore, storeRepository, profileRepository, featureRepository) as T
      else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
  }

  fun createFactory(
    boostRepository: BoostRepository,
    boostResourceStore: BoostResourceStore,
    storeRepository: StoreDataSource,
    profileRepository: ProfileDataSource,
    activityLikeManager: ActivityLikeManager,
    preferenceManager: PrefManager,
    featureRepository: FeatureRepository,
  ) = ViewModelFactory(boostRepository, boostResourceStore, storeRepository, profileRepository, activityLikeManager, preferenceManager, featureRepository)
}
