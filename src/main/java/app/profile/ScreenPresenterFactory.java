/*
 * Supplies a ProfileOnBoardingViewModel to Dagger from
 * ProfileViewModelProvider.createProfileOnBoardingViewModel, given an AppCompatActivity and an
 * UnfilledInfoHelper. The instance path runs through create or the constructor, then get, which
 * resolves both providers and forwards to the static provide. provide can also be called directly
 * with ready objects.
 */
package app.profile;

import app.profile.unfilled.ProfileOnBoardingViewModel;
import app.profile.unfilled.UnfilledInfoHelper;

import javax.inject.Provider;

public final class ScreenPresenterFactory implements dagger.internal.Factory<ProfileOnBoardingViewModel> {
    private final ProfileViewModelProvider module;
    private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;
    private final Provider<UnfilledInfoHelper> dependencyProvider;

    public ScreenPresenterFactory(ProfileViewModelProvider module, Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<UnfilledInfoHelper> dependencyProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ScreenPresenterFactory create(ProfileViewModelProvider module, Provider<androidx.appcompat.app.AppCompatActivity> provider, Provider<UnfilledInfoHelper> provider1) {
        return new ScreenPresenterFactory(module, provider, provider1);
    }

    public static ProfileOnBoardingViewModel provide(ProfileViewModelProvider module, androidx.appcompat.app.AppCompatActivity activity, UnfilledInfoHelper helper) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // callers never receive a null view model.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createProfileOnBoardingViewModel(activity, helper));
    }

    @Override 
    public ProfileOnBoardingViewModel get() {
        return provide(module, activityProvider.get(), dependencyProvider.get());
    }
}
