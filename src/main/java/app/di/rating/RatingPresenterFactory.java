/*
 * Produces the ProfileDetailBinding for MyRatingActivity. Unlike the module-based factories, it
 * holds no module. get resolves the activity, RatingViewModel, MessageViewModel and ImageLoader
 * from their Providers and passes them to the static providePresenter, which calls
 * RatingActivityBinder.bind and throws if bind returns null. The result has the same type that
 * RatingActivityInjector.injectPresenter stores into the activity's binding field.
 */
package app.di.rating;

import app.chat.di.MessageViewModel;
import app.common.util.ImageLoader;
import app.databinding.ProfileDetailBinding;

import com.jallelor.cupist.rating.MyRatingActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingPresenterFactory implements Factory<ProfileDetailBinding> {
    private final Provider<MyRatingActivity> activityProvider;

    private final Provider<RatingViewModel> controllerProvider;

    private final Provider<MessageViewModel> prefStoreProvider;

    private final Provider<ImageLoader> userProvider;

    public RatingPresenterFactory(Provider<MyRatingActivity> activityProvider,
                                  Provider<RatingViewModel> controllerProvider,
                                  Provider<MessageViewModel> prefStoreProvider,
                                  Provider<ImageLoader> userProvider) {
        this.activityProvider = activityProvider;
        this.controllerProvider = controllerProvider;
        this.prefStoreProvider = prefStoreProvider;
        this.userProvider = userProvider;
    }

    public static RatingPresenterFactory create(Provider<MyRatingActivity> activityProvider,
                                                Provider<RatingViewModel> controllerProvider,
                                                Provider<MessageViewModel> prefStoreProvider,
                                                Provider<ImageLoader> userProvider) {
        return new RatingPresenterFactory(activityProvider, controllerProvider, prefStoreProvider, userProvider);
    }

    public static ProfileDetailBinding providePresenter(MyRatingActivity activity, RatingViewModel controller, MessageViewModel prefStore, ImageLoader user) {
        // bind receives the arguments in the same order as this method's parameters, and its
        // return value is checked, so a null never reaches callers.
        return Preconditions.checkNotNullFromProvides(RatingActivityBinder.bind(activity, controller, prefStore, user));
    }

    @Override
    public ProfileDetailBinding get() {
        return providePresenter(activityProvider.get(), controllerProvider.get(), prefStoreProvider.get(), userProvider.get());
    }
}
