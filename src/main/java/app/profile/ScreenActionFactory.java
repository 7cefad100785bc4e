package app.profile;

import android.content.res.Resources;

import app.community.repository.CommunityDataSource;
import app.community.repository.ResourceProvider;
import app.country.CountryStore;
import app.feature.FeatureRepository;
import app.message.MessageChannels;
import app.nearby.repository.NearbyRepository;
import app.notification.model.NotificationRepository;
import app.station.StationRepository;

import com.jallelor.cupist.blocking.data.source.BlockingDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.rating.data.RatingDataSource;
import com.jallelor.cupist.report.data.ReportDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import com.jallelor.cupist.time.data.source.TimeDataSource;

public final class ScreenActionFactory {
    /**
     * Static provider with eighteen dependencies passed positionally to the module in the same
     * order. Several parameters are repositories or data sources with similar roles, so a
     * reordered argument of matching type would compile and wire the wrong object. The module
     * result is passed through dagger.internal.Preconditions.checkNotNullFromProvides before return.
     */
    public static ProfileViewModelProvider.ProfileViewModelFactory provide(ProfileViewModelProvider module, Resources res, UserProfileState userProfileState, ActivityLikeManager activityLikeManager, ProfileDataSource profileDataSource, RatingDataSource ratingDataSource, BlockingDataSource blockingDataSource, ReportDataSource reportDataSource, StoreDataSource storeDataSource, NearbyRepository nearbyRepository, NotificationRepository notificationRepository, CommunityDataSource communityDataSource, StationRepository stationRepository, CountryStore countryStore, ResourceProvider resourceProvider, MessageChannels messageChannels, PrefManager prefManager, FeatureRepository featureRepository, TimeDataSource timeDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createViewModelFactory(res, userProfileState, activityLikeManager, profileDataSource, ratingDataSource, blockingDataSource, reportDataSource, storeDataSource, nearbyRepository, notificationRepository, communityDataSource, stationRepository, countryStore, resourceProvider, messageChannels, prefManager, featureRepository, timeDataSource));
    }
}
