/*
 * Packages six dependencies into a ViewModelProvider.Factory that builds a JoinConfirmViewModel.
 * createFactory forwards its arguments to MainViewModelFactory, which stores them as private
 * fields until the lifecycle library calls create.
 */
package app.join.di

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import app.feature.FeatureRepository

class ViewModelFactoryModule {
    fun createFactory(
        resources: Resources,
        join: JoinDataSource,
        message: MessageDataSource,
        profile: ProfileDataSource,
        statistics: StatisticsCallback,
        feature: FeatureRepository
    ): MainViewModelFactory {
        // Arguments are positional, so their order must match the constructor: resources, join,
        // message, profile, statistics, feature.
        return MainViewModelFactory(
            resources,
            join,
            message,
            profile,
            statistics,
            feature
        )
    }
    class MainViewModelFactory(
        private val resources: Resources,
        private val join: JoinDataSource,
        private val message: MessageDataSource,
        private val profile: ProfileDataSource,
        private val statistics: StatisticsCallback,
        private val feature: FeatureRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever modelClass is requested, the result is a new JoinConfirmViewModel built
            // from the stored fields and cast to T unchecked.
            return JoinConfirmViewModel(
                resources,
                join,
                message,
                profile,
                statistics,
                feature
            ) as T
        }
    }
}
