/*
 * Provides a ViewModelProvider.Factory that builds HomeViewModel from the four data sources given
 * to createFactory. The factory keeps those dependencies and passes them to a new HomeViewModel
 * each time create is called.
 */
package home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource

class HomeViewModelModule {

    fun createFactory(
        featureRepository: FeatureRepository,
        settingRepository: SettingDataSource,
        profileRepository: ProfileDataSource,
        prefManager: PrefManager
    ): HomeViewModelFactory = HomeViewModelFactory(
        featureRepository,
        settingRepository,
        profileRepository,
        prefManager
    )

    class HomeViewModelFactory(
        private val featureRepository: FeatureRepository,
        private val settingRepository: SettingDataSource,
        private val profileRepository: ProfileDataSource,
        private val prefManager: PrefManager
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts HomeViewModel or any of its supertypes, such as ViewModel,
            // and the cast to T is unchecked. Any other requested class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return HomeViewModel(
                    featureRepository,
                    settingRepository,
                    profileRepository,
                    prefManager
                ) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
