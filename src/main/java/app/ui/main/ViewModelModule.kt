/*
 * Builds a ViewModelProvider.Factory that constructs the community screens' view models from one
 * set of repositories and helpers. createViewModelFactory forwards its arguments into
 * ViewModelFactory. Its create method walks a chain of isAssignableFrom checks and calls the first
 * matching constructor with the subset of dependencies that model takes. Every model made by one
 * factory receives the same repository, preference and channel instances, so any state held in
 * those objects is shared across the screens the factory serves.
 */
package app.ui.main

import advertisement.AdvertisementRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.community.mine.MineViewModel
import app.community.post.EditorController
import app.community.repository.CommunityDataSource
import app.community.repository.ResourceProvider
import app.feature.FeatureRepository
import app.hashtag.HashTagFeedViewModel
import app.hashtag.HashTagViewModel
import app.message.MessageChannels
import app.search.di.CommunitySearchViewModel
import com.jallelor.cupist.community.ui.main.FeedViewModel as MainSharedViewModel
import com.jallelor.cupist.community.ui.main.MainViewModel
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import community.feed.FeedViewModel
import single.SingleViewModel as CommunityListViewModel
import community.uplist.UPListViewModel

class ViewModelModule {
    /**
     * A pass-through whose arguments follow the ViewModelFactory constructor's order. Both lists
     * are positional, so a new dependency must be added to both in the same position.
     */
    fun createViewModelFactory(
        activity: AppCompatActivity,
        resource: ResourceProvider,
        repository: CommunityDataSource,
        profileRepository: ProfileDataSource,
        timeRepository: TimeDataSource,
        featureRepository: FeatureRepository,
        prefManager: PrefManager,
        advertisementRepository: AdvertisementRepository,
        channelManager: MessageChannels,
        ipLocationRepository: IpLocationDataSource,
    ): ViewModelFactory {
        return ViewModelFactory(
            activity,
            resource,
            repository,
            profileRepository,
            timeRepository,
            featureRepository,
            prefManager,
            advertisementRepository,
            channelManager,
            ipLocationRepository,
        )
    }

    /**
     * Holds its dependencies for as long as the factory lives. Each create call builds a new view
     * model but passes it these same instances, and ViewModelProvider's caching decides whether an
     * existing model is reused.
     */
    class ViewModelFactory(
        private val activity: AppCompatActivity,
        private val resource: ResourceProvider,
        private val repository: CommunityDataSource,
        private val profileRepository: ProfileDataSource,
        private val timeRepository: TimeDataSource,
        private val featureRepository: FeatureRepository,
        private val prefManager: PrefManager,
        private val advertisementRepository: AdvertisementRepository,
        private val channelManager: MessageChannels,
        private val ipLocationRepository: IpLocationDataSource,
    ) : ViewModelProvider.Factory {
        /**
         * The branches are tried in order, and isAssignableFrom is true when modelClass is the
         * listed class or one of its supertypes. Asking for a base type such as ViewModel itself
         * would therefore hit the first branch and yield a MainSharedViewModel, and a branch for a
         * subclass of an existing entry must go above that entry. Any class that matches no branch
         * reaches the else and throws IllegalArgumentException. Each unchecked cast to T is
         * guarded by its own branch's check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                // MainSharedViewModel is an import alias for the FeedViewModel in the
                // community.ui.main package, not the community.feed FeedViewModel matched further
                // down.
                modelClass.isAssignableFrom(MainSharedViewModel::class.java) -> {
                    MainSharedViewModel(
                        resource,
                        repository,
                        featureRepository,
                        prefManager,
                        channelManager,
                    ) as T
                }
                modelClass.isAssignableFrom(MainViewModel::class.java) -> {
                    MainViewModel(
                        resource,
                        repository,
                        advertisementRepository,
                        channelManager,
                        prefManager,
                    ) as T
                }
                // EditorController is the only model given the IP location source, and one of two,
                // with CommunitySearchViewModel, not given channelManager.
                modelClass.isAssignableFrom(EditorController::class.java) -> {
                    EditorController(
                        resource,
                        repository,
                        prefManager,
                        featureRepository,
                        profileRepository,
                        ipLocationRepository,
                    ) as T
                }
                modelClass.isAssignableFrom(FeedViewModel::class.java) -> {
                    FeedViewModel(
                        resource,
                        repository,
                        profileRepository,
                        timeRepository,
                        advertisementRepository,
                        channelManager,
                    ) as T
                }
                modelClass.isAssignableFrom(HashTagViewModel::class.java) -> {
                    HashTagViewModel(
                        resource,
                        repository,
                        channelManager,
                    ) as T
                }
                modelClass.isAssignableFrom(HashTagFeedViewModel::class.java) -> {
                    HashTagFeedViewModel(
                        resource,
                        repository,
                        profileRepository,
                        timeRepository,
                        advertisementRepository,
                        channelManager,
                    ) as T
                }
                modelClass.isAssignableFrom(MineViewModel::class.java) -> {
                    MineViewModel(
                        resource,
                        repository,
                        channelManager,
                    ) as T
                }
                // CommunityListViewModel is an import alias for single.SingleViewModel.
                modelClass.isAssignableFrom(CommunityListViewModel::class.java) -> {
                    CommunityListViewModel(
                        resource,
                        repository,
                        profileRepository,
                        timeRepository,
                        channelManager,
                    ) as T
                }
                modelClass.isAssignableFrom(UPListViewModel::class.java) -> {
                    UPListViewModel(
                        resource,
                        repository,
                        channelManager,
                    ) as T
                }
                // CommunitySearchViewModel gets only resource and repository, the two dependencies
                // that every branch passes.
                modelClass.isAssignableFrom(CommunitySearchViewModel::class.java) -> {
                    CommunitySearchViewModel(
                        resource,
                        repository,
                    ) as T
                }
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
