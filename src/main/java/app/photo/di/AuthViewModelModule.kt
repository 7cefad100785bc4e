/*
 * Declares three view model factories and two helpers that fetch activity-scoped view models.
 * AuthViewModelFactory maps four requested classes to constructors, while
 * SocialLoginViewModelFactory and DefaultViewModelFactory each build one fixed type.
 * provideLoginViewModel and provideAccountViewModel go through ViewModelProviders.of. Because of
 * that, repeated calls on the same activity return the stored instance, and the factory runs only
 * on the first call.
 */
package app.photo.di

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.util.PasswordHasher
import app.di.factories.PhotoRepository
import app.feature.FeatureRepository
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import glam.photo.PhotoUploader
import photo.di.ListModel
import photo.di.PhotoSelectHandler
import app.login2.FacebookAuthorizationManager

class AuthViewModelModule {

    // ── PhotoSelectViewModel (activity 스코프) ──
    fun provideLoginViewModel(
        activity: AppCompatActivity,
        facebookAuthorizationManager: FacebookAuthorizationManager,
        repository: PhotoRepository,
        resources: Resources,
    ): PhotoSelectViewModel {
        // A new factory is created on every call, but it is used only if the activity has no
        // stored PhotoSelectViewModel yet.
        val factory = SocialLoginViewModelFactory(facebookAuthorizationManager, repository, resources)
        // If an instance is already stored for this activity, it is returned unchanged. The
        // repository and resources passed on later calls are then not applied.
        val viewModel = ViewModelProviders.of(activity, factory)[PhotoSelectViewModel::class.java]
        return viewModel
    }


    /**
     * Returns a new factory over the given sources and does not register any view model itself.
     */
    fun createViewModelFactory(
        profile: ProfileDataSource,
        photo: PhotoUploader,
        facebookAuthorizationManager: FacebookAuthorizationManager,
        login: LoginDataSource,
        feature: FeatureRepository,
        repository: PhotoRepository,
        resources: Resources,
        join: JoinDataSource,
        statistics: StatisticsCallback,
    ): AuthViewModelFactory {
        return AuthViewModelFactory(profile, photo, facebookAuthorizationManager, login, feature, repository, resources, join, statistics)
    }

    // photoEditorViewModel: Activity 스코프 VM (DefaultViewModelFactory 사용)
    fun provideAccountViewModel(activity: AppCompatActivity): PhotoEditorViewModel {
        val factory = DefaultViewModelFactory()
        // Keyed by PhotoEditorViewModel's class, so this returns the same instance that other
        // lookups of that class on this activity get.
        val viewModel = ViewModelProviders.of(activity, factory)[PhotoEditorViewModel::class.java]
        return viewModel
    }

    class AuthViewModelFactory(
        private val profile: ProfileDataSource,
        private val photo: PhotoUploader,
        private val facebookAuthorizationManager: FacebookAuthorizationManager,
        private val login: LoginDataSource,
        private val feature: FeatureRepository,
        private val repository: PhotoRepository,
        private val resources: Resources,
        private val join: JoinDataSource,
        private val statistics: StatisticsCallback,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Branches are tested in order, and the first one where the requested class is that
            // type or a supertype of it wins. An unmatched class throws IllegalArgumentException.
            when {
                // PasswordHasher.maxHeapMemory() is evaluated anew on each create call that
                // reaches this branch.
                modelClass.isAssignableFrom(PhotoEditorViewModel::class.java) -> return PhotoEditorViewModel(PasswordHasher.maxHeapMemory()) as T
                modelClass.isAssignableFrom(PhotoSelectViewModel::class.java) -> return PhotoSelectViewModel(facebookAuthorizationManager, repository, resources) as T
                // Only this branch uses profile, login, feature, join and statistics.
                modelClass.isAssignableFrom(PhotoSelectHandler::class.java) -> return PhotoSelectHandler(profile, photo, login, feature, join, statistics) as T
                // ListModel gets only the photo uploader.
                modelClass.isAssignableFrom(ListModel::class.java) -> return ListModel(photo) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    // PhotoSelectViewModel 만 만드는 팩토리
    class SocialLoginViewModelFactory(
        private val facebookAuthorizationManager: FacebookAuthorizationManager,
        private val repository: PhotoRepository,
        private val resources: Resources,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory fits only lookups of PhotoSelectViewModel, as
            // in provideLoginViewModel.
            return PhotoSelectViewModel(facebookAuthorizationManager, repository, resources) as T
        }
    }

    // Always creates a PhotoEditorViewModel, whatever class is requested
    class DefaultViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unlike AuthViewModelFactory, this never throws for an unknown class.
            return PhotoEditorViewModel(PasswordHasher.maxHeapMemory()) as T
        }
    }
}
