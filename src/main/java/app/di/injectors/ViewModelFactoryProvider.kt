/*
 * Builds a ViewModelProvider.Factory that holds resources, repositories, preferences and the
 * native component package, and hands them to the view models it creates. The factory only knows
 * DiscoveryViewModel, and any other requested class raises IllegalArgumentException.
 * provideViewModelFactory forwards its arguments, in the same order, to the factory's constructor.
 */
package app.di.injectors

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import react.ReactPackage2 as NativeComponentPackage
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource

class ViewModelFactoryProvider {

    fun provideViewModelFactory(
        resources: Resources,
        ratingRepository: RatingDataSource,
        featureRepository: FeatureRepository,
        settingRepository: SettingDataSource,
        profileRepository:ProfileDataSource,
        prefManager: PrefManager,
        glamNativeComponentPackage: NativeComponentPackage,
    ): ViewModelFactory {
        return ViewModelFactory(resources, ratingRepository, featureRepository, settingRepository,profileRepository, prefManager, glamNativeComponentPackage)
    }

    class ViewModelFactory(
        private val resources: Resources,
        private val ratingRepository: RatingDataSource,
        private val featureRepository: FeatureRepository,
        private val settingRepository: SettingDataSource,
        private val profileRepository: ProfileDataSource,
        private val prefManager: PrefManager,
        private val glamNativeComponentPackage: NativeComponentPackage,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The result is cast unchecked to T. The cast holds because the only returning branch
            // requires T to accept a DiscoveryViewModel.
            return when {
                // isAssignableFrom matches when the requested class is DiscoveryViewModel or one
                // of its supertypes. Asking for DiscoveryViewModel builds a new instance from five
                // of the held values.
                modelClass.isAssignableFrom(DiscoveryViewModel::class.java) -> {
                    DiscoveryViewModel(
                        resources,
                        ratingRepository,
                        prefManager,
                        profileRepository,
                        glamNativeComponentPackage
                    )
                }
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            } as T
        }

    }
}
