/*
 * Wires data sources into a ViewModelProvider.Factory for the gender, date-picker and nickname
 * view models. createFactory takes nine dependencies from the caller, adds a Facebook source from
 * FacebookRepository.getInstance(), and passes all ten into AuthViewModelFactory, which keeps them
 * as private fields. When the lifecycle library asks for a view model, create tests the requested
 * class against each supported type in turn. It builds the first match from only the fields that
 * type needs, and the validation source is fetched at creation time instead of being stored.
 */
package app.join.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.source.facebook.FacebookDataSource
import com.jallelor.cupist.data.source.facebook.FacebookRepository
import com.jallelor.cupist.data.source.validation.ValidationRepository
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.time.data.source.TimeDataSource
import app.feature.FeatureRepository
import app.gender.DatePickerViewModel
import app.gender.GenderViewModel
import app.gender.NicknameViewModel

class RepositoryViewModelFactoryModule {
    fun createFactory(
        authorizationRepository: AuthorizationDataSource,
        profileRepository: ProfileDataSource,
        joinRepository: JoinDataSource,
        statisticsRepository: StatisticsCallback,
        timeRepository: TimeDataSource,
        dataManager: DataManager,
        prefManager: PrefManager,
        featureRepository: FeatureRepository,
        matchingRepository: MatchingDataSource
    ): AuthViewModelFactory {
        // The Facebook source is not a parameter, so each factory gets whatever getInstance
        // returns at the moment createFactory runs.
        return AuthViewModelFactory(
            authorizationRepository = authorizationRepository,
            profileRepository = profileRepository,
            facebookRepository = FacebookRepository.getInstance(),
            joinRepository = joinRepository,
            statisticsRepository = statisticsRepository,
            timeRepository = timeRepository,
            dataManager = dataManager,
            prefManager = prefManager,
            featureRepository = featureRepository,
            matchingRepository = matchingRepository
        )
    }

    /**
     * Holds every dependency for the lifetime of the factory, and any view model it creates
     * receives these same references.
     */
    class AuthViewModelFactory(
        private val authorizationRepository: AuthorizationDataSource,
        private val profileRepository: ProfileDataSource,
        private val facebookRepository: FacebookDataSource,
        private val joinRepository: JoinDataSource,
        private val statisticsRepository: StatisticsCallback,
        private val timeRepository: TimeDataSource,
        private val dataManager: DataManager,
        private val prefManager: PrefManager,
        private val featureRepository: FeatureRepository,
        private val matchingRepository: MatchingDataSource,
    ) : ViewModelProvider.Factory {
        /**
         * Each branch casts to T unchecked, and because isAssignableFrom also accepts supertypes,
         * the first branch whose type fits the requested class wins.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A class matching none of the three branches throws IllegalArgumentException instead
            // of returning null.
            return when {
                modelClass.isAssignableFrom(GenderViewModel::class.java) -> GenderViewModel(
                    authorizationRepository,
                    profileRepository,
                    facebookRepository,
                    dataManager,
                    prefManager
                ) as T
                // timeRepository and featureRepository are read only in this branch.
                modelClass.isAssignableFrom(DatePickerViewModel::class.java) -> DatePickerViewModel(
                    profileRepository,
                    facebookRepository,
                    timeRepository,
                    dataManager,
                    prefManager,
                    featureRepository
                ) as T
                // ValidationRepository.getInstance() is called on every creation rather than held
                // by the factory, and joinRepository and statisticsRepository are used only in
                // this branch.
                modelClass.isAssignableFrom(NicknameViewModel::class.java) -> NicknameViewModel(
                    profileRepository,
                    ValidationRepository.getInstance(),
                    joinRepository,
                    statisticsRepository
                ) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
