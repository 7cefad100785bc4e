/*
 * Provides the settings view-model creator for injection. Its only concrete member is the static
 * provide method, which takes the SettingViewModelFactory module plus eight dependencies:
 * resources, the settings and profile sources, notification, authorization, register and feature
 * sources, and preferences. It forwards them to the module's createFactory and checks that the
 * creator returned is non-null. The class is abstract, so callers use provide directly rather than
 * an instance.
 */
package app.di.subcomponent;

import android.content.res.Resources;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.setting.data.source.SettingDataSource;

import app.feature.FeatureRepository;
import app.notification.model.NotificationRepository;
import app.register.repository.RegisterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Declares Factory but shows only the static provide method.
 */
public abstract class SettingSubcomponentFactory implements Factory<SettingViewModelFactory.SettingViewModelCreator> {

    /**
     * Hands all eight dependencies to the module in the same order, then wraps the result with
     * Preconditions.checkNotNullFromProvides.
     */
    public static SettingViewModelFactory.SettingViewModelCreator provide(
            SettingViewModelFactory module,
            Resources resource,
            SettingDataSource settingDataSource,
            ProfileDataSource profileSource,
            NotificationRepository notificationRepository,
            AuthorizationDataSource authorizationSource,
            RegisterRepository registerRepository,
            FeatureRepository featureRepository,
            PrefManager preferenceManager) {
        // createFactory receives the eight values in exactly this parameter order. A null creator
        // makes checkNotNullFromProvides throw rather than reach the fragment, which
        // SettingFragmentInjector would otherwise store.
        return Preconditions.checkNotNullFromProvides(
                module.createFactory(resource, settingDataSource, profileSource, notificationRepository,
                        authorizationSource, registerRepository, featureRepository, preferenceManager));
    }
}
