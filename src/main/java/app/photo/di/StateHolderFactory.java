/*
 * Holds the static step that turns nine dependencies into an
 * AuthViewModelModule.AuthViewModelFactory through the module's createViewModelFactory. The class
 * is abstract and leaves Factory.get() unimplemented, so it cannot be instantiated itself, while
 * provideViewModelFactory can be called without an instance.
 */
package app.photo.di;

import android.content.res.Resources;

import com.jallelor.cupist.authorization.data.JoinDataSource;
import com.jallelor.cupist.data.source.login.LoginDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import app.di.factories.PhotoRepository;
import app.feature.FeatureRepository;
import app.login2.FacebookAuthorizationManager;
import glam.photo.PhotoUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StateHolderFactory implements Factory<AuthViewModelModule.AuthViewModelFactory> {
    /**
     * Arguments reach createViewModelFactory in the listed order, ProfileDataSource through
     * StatisticsCallback; a null factory from the module throws NullPointerException.
     */
    public static AuthViewModelModule.AuthViewModelFactory provideViewModelFactory(AuthViewModelModule instance, ProfileDataSource profileDataSource, PhotoUploader photoUploader, FacebookAuthorizationManager facebookAuthorizationManager, LoginDataSource loginDataSource, FeatureRepository featureRepository, PhotoRepository photoRepository, Resources resources, JoinDataSource joinDataSource, StatisticsCallback statistics) {
        return Preconditions.checkNotNullFromProvides(instance.createViewModelFactory(profileDataSource, photoUploader, facebookAuthorizationManager, loginDataSource, featureRepository, photoRepository, resources, joinDataSource, statistics));
    }

}
