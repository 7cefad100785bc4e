/*
 * Returns the MyPageViewModel scoped to the given activity. ViewModelProviders.of(activity,
 * factory).get reuses the instance already stored for that activity.
 */
package app.di.factory

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.feature.FeatureRepository
import app.mission.MissionRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.jallelor.cupist.mypage.data.source.MyPageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource
import react.storage.ReactDataSource

class MyPageViewModelProvider {

    fun provideViewModel(
        activity: AppCompatActivity,
        resources: Resources,
        prefManager: PrefManager,
        myPageRepository: MyPageDataSource,
        storeRepository: StoreDataSource,
        profileRepository: ProfileDataSource,
        featureRepository: FeatureRepository,
        missionRepository: MissionRepository,
        reactDataSource: ReactDataSource
    ): MyPageViewModel {
        return ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
            // create runs only when the activity has no stored instance, so on later calls the
            // passed dependencies are ignored. AuthorizationRepository is taken from its singleton
            // rather than passed in.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast to T holds only because get always asks for MyPageViewModel.
                return MyPageViewModel(resources, prefManager, myPageRepository, storeRepository, profileRepository, AuthorizationRepository.getInstance(), featureRepository, missionRepository, reactDataSource) as T
            }
        }).get(MyPageViewModel::class.java)
    }
}
