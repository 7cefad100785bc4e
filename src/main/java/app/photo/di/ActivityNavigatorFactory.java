/*
 * Dagger factory that builds a PhotoEditorViewModel from the current AppCompatActivity by calling
 * AuthViewModelModule.provideAccountViewModel; get() resolves the activity provider each time and
 * goes through the static provideNavigator.
 */
package app.photo.di;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityNavigatorFactory implements Factory<PhotoEditorViewModel> {
    private final AuthViewModelModule module;

    private final Provider<AppCompatActivity> activityProvider;

    public ActivityNavigatorFactory(AuthViewModelModule module, Provider<AppCompatActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ActivityNavigatorFactory create(AuthViewModelModule module, Provider<AppCompatActivity> activityProvider) {
        return new ActivityNavigatorFactory(module, activityProvider);
    }

    public static PhotoEditorViewModel provideNavigator(AuthViewModelModule instance, AppCompatActivity activity) {
        // The module is given only the activity; a null view model from it throws
        // NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideAccountViewModel(activity));
    }

    @Override
    public PhotoEditorViewModel get() {
        return provideNavigator(module, activityProvider.get());
    }

}
