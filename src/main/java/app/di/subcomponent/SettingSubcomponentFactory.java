package app.di.subcomponent;

import android.content.res.Resources;

import com.jallelor.cupist.authorization.data.source.AuthorizationDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.setting.data.source.SettingDataSource;

import app.feature.FeatureRepository;
import app.notification.NotificationRepository;
import app.register.repository.RegisterRepository;

import rh.c_2;
import rh.f_2;

/**
 * Declares c_2 but shows only the static provide method.
 */
public final class SettingSubcomponentFactory implements c_2<SettingViewModelModule.SettingViewModelFactory> {

    /**
     * Hands all eight dependencies to the module in the same order, then wraps the result with
     * f_2.e.
     */
    public static SettingViewModelModule.SettingViewModelFactory provide(
            SettingViewModelModule module,
            Resources resource,
            SettingDataSource settingDataSource,
            ProfileDataSource profileSource,
            NotificationRepository notificationRepository,
            AuthorizationDataSource authorizationSource,
            RegisterRepository registerRepository,
            FeatureRepository featureRepository,
            PrefManager preferenceManager) {
        return f_2.e(
                module.createFactory(resource, settingDataSource, profileSource, notificationRepository,
                        authorizationSource, registerRepository, featureRepository, preferenceManager));
    }
}
