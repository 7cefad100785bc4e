/*
 * Static helpers assign an ImageLoader and a view-model factory directly to a
 * UserProfileFragment's fields, so both fields must be accessible from this package.
 */
package app.profile;

import com.jallelor.cupist.profile.UserProfileFragment;

import app.common.util.ImageLoader;

public final class UserProfileInjectors {
    public static void injectDispatcher(UserProfileFragment receiver, ImageLoader value) {
        receiver.imageLoader = value;
    }

    public static void injectListener(UserProfileFragment receiver, ProfileViewModelProvider.ProfileViewModelFactory factory) {
        receiver.viewModelFactory = factory;
    }
}
