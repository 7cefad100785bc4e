/*
 * Builds the ViewModelProvider.Factory for the nearby screen. createFactory only bundles the
 * activity and its dependencies into a ViewModelFactory, and the framework later calls create with
 * the requested class. Each call to create builds a new instance.
 */
package app.di.factory2

import nearby.NearbyViewModel as LikeViewModel

import android.location.Geocoder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.delegate.LocationProvider
import app.nearby.repository.NearbyRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.report.data.ReportDataSource

/**
 * Provides the factory that creates the nearby view models.
 */
class NearbyViewModelFactoryProvider {
    
    fun createFactory(
        activity: AppCompatActivity,
        locationManager: LocationProvider,
        nearbyRepository: NearbyRepository,
        profileRepository: ProfileDataSource,
        reportRepository: ReportDataSource,
        activityLikeManager: ActivityLikeManager,
        geocoder: Geocoder,
        preferenceManager: PrefManager
    ): ViewModelFactory {
        return ViewModelFactory(activity, locationManager, nearbyRepository, profileRepository, reportRepository, activityLikeManager, geocoder, preferenceManager)
    }
    
    /**
     * Holds the activity for the factory's lifetime so that create can read its resources when the
     * view model is built.
     */
    class ViewModelFactory(
        private val activity: AppCompatActivity,
        private val locationManager: LocationProvider,
        private val nearbyRepository: NearbyRepository,
        private val profileRepository: ProfileDataSource,
        private val reportRepository: ReportDataSource,
        private val activityLikeManager: ActivityLikeManager,
        private val geocoder: Geocoder,
        private val preferenceManager: PrefManager
    ) : ViewModelProvider.Factory {
        
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            // True when modelClass is LikeViewModel or a supertype of it. Because this check runs
            // first, a supertype request is answered with a LikeViewModel.
            if (modelClass.isAssignableFrom(LikeViewModel::class.java)) {
                // Resources are read at creation time, so the view model receives those of the
                // activity current at that moment.
                val resources = activity.resources

                return LikeViewModel(resources, locationManager, nearbyRepository, profileRepository, reportRepository, activityLikeManager, geocoder) as T
            }

            if (modelClass.isAssignableFrom(NearbyStatusViewModel::class.java)) {
                // Only nearbyRepository is passed here. The other held dependencies go to
                // LikeViewModel.
                return NearbyStatusViewModel(nearbyRepository) as T
            }

            // Any class matching neither check fails here instead of returning null.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
