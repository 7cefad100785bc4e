package app.profile;

import dagger.android.AndroidInjector;

/** Subcomponent for {@link UserProfileDialogFragment}. */
public interface ActivitySubcomponent extends AndroidInjector<UserProfileDialogFragment> {

    /** The factory to create {@link ActivitySubcomponent}. */
    interface ActivitySubcomponentBuilder extends AndroidInjector.Factory<UserProfileDialogFragment> {}

}
