/*
 * Builds a ViewModelProvider.Factory that holds resources, a verification repository, profile data
 * and preferences, and hands each view model only the dependencies its constructor takes. The
 * factory tests the requested class against five known view models in a fixed order and throws for
 * anything else.
 */
package app.di4

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import lorrevik.DeclineViewModel
import app.verification.navigation.ExamineViewModel
import app.verification.landing.LandingViewModel as LikeRepository2
import app.photo.capture.PreviewController
import repository.VerificationCenterRepository
import app.verification.request.RequestViewModel

class ViewModelModule {

    fun createViewModelFactory(
        resources: Resources,
        lorreVikRepository: VerificationCenterRepository,
        profileRepository: ProfileDataSource,
        prefManager: PrefManager
    ): ViewModelFactory {
        return ViewModelFactory(resources, lorreVikRepository, profileRepository, prefManager)
    }

    /**
     * Holds the four dependencies for the factory's lifetime, so every view model it creates
     * shares the same repository instance.
     */
    class ViewModelFactory(
        private val resources: Resources,
        private val lorreVikRepository: VerificationCenterRepository,
        private val profileRepository: ProfileDataSource,
        private val prefManager: PrefManager
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true when the requested class is this class or a supertype of
            // it, so a request for a shared supertype matches the first check and the order of
            // checks decides what is built.
            if (modelClass.isAssignableFrom(PreviewController::class.java)) {
                return PreviewController(this.lorreVikRepository) as T
            }
            if (modelClass.isAssignableFrom(LikeRepository2::class.java)) {
                return LikeRepository2(this.lorreVikRepository) as T
            }
            if (modelClass.isAssignableFrom(ExamineViewModel::class.java)) {
                return ExamineViewModel(this.lorreVikRepository) as T
            }
            if (modelClass.isAssignableFrom(RequestViewModel::class.java)) {
                return RequestViewModel(
                    this.resources,
                    this.lorreVikRepository,
                    this.profileRepository,
                    this.prefManager
                ) as T
            }
            if (modelClass.isAssignableFrom(DeclineViewModel::class.java)) {
                return DeclineViewModel(this.resources, this.lorreVikRepository, this.prefManager) as T
            }
            // Reached only when none of the five checks matched.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
