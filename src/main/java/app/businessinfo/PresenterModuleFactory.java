/*
 * Dagger factory for BusinessInfoViewModel. It holds a BusinessInfoViewModelProvider and an
 * activity provider, and each get() fetches the current AppCompatActivity and asks the module
 * object's obtainViewModel for the model. A null result is rejected by checkNotNullFromProvides
 * rather than passed on.
 */
package app.businessinfo;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModuleFactory implements Factory<BusinessInfoViewModel> {

    private final BusinessInfoViewModelProvider module;
    private final Provider<AppCompatActivity> activityProvider;

    public PresenterModuleFactory(BusinessInfoViewModelProvider module, Provider<AppCompatActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static PresenterModuleFactory create(BusinessInfoViewModelProvider module, Provider<AppCompatActivity> activityProvider) {
        return new PresenterModuleFactory(module, activityProvider);
    }

    public static BusinessInfoViewModel provideNavigator(BusinessInfoViewModelProvider module,
                                                         AppCompatActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.obtainViewModel(activity));
    }

    @Override
    public BusinessInfoViewModel get() {
        // A fresh activity is requested on every call, and the result is not cached here.
        return provideNavigator(module, activityProvider.get());
    }
}
