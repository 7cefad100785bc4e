/*
 * Static setters write an ImageLoader and a view-model factory directly into a
 * UserProfileDialogFragment's fields, with no checks on either value.
 */
package app.profile;

import app.common.util.ImageLoader;

public final class ActivityInjectors {
    public static void injectDispatcher(UserProfileDialogFragment receiver, ImageLoader value) {
        receiver.imageLoader = value;
    }

    public static void injectListener(UserProfileDialogFragment receiver, ProfileViewModelProvider.ProfileViewModelFactory factory) {
        receiver.viewModelFactory = factory;
    }
}
