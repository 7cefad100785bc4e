/*
 * Supplies a ViewModelProvider.Factory that builds FeedbackGoodViewModel from the resources, user
 * data source and feature repository captured when the factory is created.
 */
package app.feedback.di

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import com.jallelor.cupist.data.source.user.UserDataSource
import feedback.di.FeedbackGoodViewModel

class FeedbackGoodFragmentSubcomponent2 {

    fun createViewModelFactory(
        resources: Resources,
        userRepository: UserDataSource,
        featureRepository: FeatureRepository
    ): FeedbackGoodFragmentSubcomponentBuilder {
       return FeedbackGoodFragmentSubcomponentBuilder(
           resources,
           userRepository,
           featureRepository
       )
    }

    class FeedbackGoodFragmentSubcomponentBuilder(
        private val resources: Resources,
        private val userRepository: UserDataSource,
        private val featureRepository: FeatureRepository
    ) : ViewModelProvider.Factory {

        /**
         * A FeedbackGoodViewModel is returned whatever modelClass is passed, so callers must
         * request that class or one of its supertypes. Any other class makes the unchecked cast
         * throw ClassCastException where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FeedbackGoodViewModel(resources, userRepository, featureRepository) as T
        }

    }
}
