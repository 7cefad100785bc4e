/*
 * Produces the ViewModelProvider factory for TargetMatchingViewModel from four dependencies.
 * createFactory only bundles the matching, profile, preference and feature sources into a factory.
 * The factory keeps them and passes them, in the same order, into each new view model it creates.
 * create builds the view model only when the requested class can hold one. Any unrelated class
 * raises IllegalArgumentException.
 */
package app.matching

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource

class TargetMatchingViewModelProvider {
    fun createFactory(
        matchingRepository: MatchingDataSource,
        profileRepository: ProfileDataSource,
        preferenceManager: PrefManager,
        featureRepository: FeatureRepository
    ): TargetMatchingViewModelFactory {
        return TargetMatchingViewModelFactory(
            matchingRepository, profileRepository, preferenceManager, featureRepository
        )
    }

    class TargetMatchingViewModelFactory(
        private val matchingRepository: MatchingDataSource,
        private val profileRepository: ProfileDataSource,
        private val preferenceManager: PrefManager,
        private val featureRepository: FeatureRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes, so requesting ViewModel::class.java passes
            // too and returns a TargetMatchingViewModel.
            return if (modelClass.isAssignableFrom(TargetMatchingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                TargetMatchingViewModel(matchingRepository, profileRepository, preferenceManager, featureRepository)
            } else {
                // Reached for any class that a TargetMatchingViewModel cannot be assigned to,
                // before the unchecked cast runs.
                throw IllegalArgumentException("Unknown ViewModel class")
            } as T
        }
    }
}
