/*
 * Gets the RatingViewModel scoped to a MyRatingActivity, creating it through an inline factory
 * from the passed resources and repositories. ViewModelProviders keeps one instance per activity,
 * so the factory runs only on the first request. Later calls, for example after a configuration
 * change, return the stored instance and ignore the new arguments.
 */
package app.di.rating

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.MyRatingActivity
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback

class RatingViewModelProvider {

    fun createRatingViewModel(activity: MyRatingActivity, resources: Resources,
                              ratingRepository: RatingDataSource,
                              profileRepository: ProfileDataSource,
                              preferenceManager: PrefManager,
                              statisticsRepository: StatisticsCallback,
                              featureRepository: FeatureRepository,
                        ): RatingViewModel {
        return ViewModelProviders.of(activity, object : ViewModelProvider.Factory {

            // The factory ignores modelClass and always builds a RatingViewModel. The unchecked
            // cast holds because get below asks only for RatingViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RatingViewModel(resources,
                        ratingRepository,
                        profileRepository,
                        preferenceManager,
                        statisticsRepository,
                        featureRepository,
                ) as T
            }

        }).get(RatingViewModel::class.java)
    }

}
