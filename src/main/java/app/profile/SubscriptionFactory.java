/*
 * Supplies an UnfilledInfoHelper to Dagger by passing a DataManager and a ProfileDataSource to
 * DataModule.provideProfileSyncer. get resolves both providers on each call and forwards to the
 * static provide, which throws a NullPointerException if the module returns null.
 */
package app.profile;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import app.profile.unfilled.UnfilledInfoHelper;

import javax.inject.Provider;

public final class SubscriptionFactory implements dagger.internal.Factory<UnfilledInfoHelper> {
    private final DataModule module;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<ProfileDataSource> profileProvider;

    public SubscriptionFactory(DataModule module, Provider<DataManager> dataManagerProvider, Provider<ProfileDataSource> profileProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.profileProvider = profileProvider;
    }

    public static SubscriptionFactory create(DataModule module, Provider<DataManager> provider, Provider<ProfileDataSource> provider1) {
        return new SubscriptionFactory(module, provider, provider1);
    }

    public static UnfilledInfoHelper provide(DataModule module, DataManager dataManager, ProfileDataSource profileDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProfileSyncer(dataManager, profileDataSource));
    }

    @Override 
    public UnfilledInfoHelper get() {
        // The data manager is resolved before the profile source, matching the order
        // provideProfileSyncer takes them. This class keeps no instance between calls.
        return provide(module, dataManagerProvider.get(), profileProvider.get());
    }
}
