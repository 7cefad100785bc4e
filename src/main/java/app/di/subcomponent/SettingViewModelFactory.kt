/*
 * Builds a ViewModelProvider.Factory holding the resources, repositories and PrefManager that
 * SettingViewModel needs. createFactory only bundles its arguments into a SettingViewModelCreator.
 * The creator's create method then builds a SettingViewModel from them. Any class other than
 * SettingViewModel or one of its supertypes is rejected.
 */
package app.di.subcomponent

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource
import app.feature.FeatureRepository
import app.notification.model.NotificationRepository
import app.register.repository.RegisterRepository

class SettingViewModelFactory {
    /**
     * The argument order here must match SettingViewModelCreator's constructor, since the
     * arguments are passed positionally.
     */
    fun createFactory(resources: Resources,
                      settingRepository: SettingDataSource,
                      profileRepository: ProfileDataSource,
                      notificationRepository: NotificationRepository,
                      authorizationRepository: AuthorizationDataSource,
                      registserRepository: RegisterRepository,
                      featureRepository: FeatureRepository,
                      prefManager: PrefManager) =
            SettingViewModelCreator(resources, settingRepository, profileRepository, notificationRepository, authorizationRepository, registserRepository, featureRepository, prefManager)

    class SettingViewModelCreator(
            private val resources: Resources,
            private val settingRepository: SettingDataSource,
            private val profileRepository: ProfileDataSource,
            private val notificationRepository: NotificationRepository,
            private val authorizationRepository: AuthorizationDataSource,
            private val registserRepository: RegisterRepository,
            private val featureRepository: FeatureRepository,
            private val prefManager: PrefManager) : ViewModelProvider.Factory {
        // Each call constructs a fresh SettingViewModel that shares the same repository instances.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // True when modelClass is SettingViewModel or a supertype of it, such as ViewModel.
            // That makes the unchecked cast to T valid.
            if (modelClass.isAssignableFrom(SettingViewModel::class.java)) {
                return SettingViewModel(resources, settingRepository, profileRepository,
                        notificationRepository, authorizationRepository, registserRepository, featureRepository, prefManager) as T
            }
            // Reached for any unrelated class, such as a different ViewModel subclass.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
