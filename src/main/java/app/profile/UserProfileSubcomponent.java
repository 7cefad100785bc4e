package app.profile;

import com.jallelor.cupist.profile.UserProfileFragment;

import dagger.android.AndroidInjector;

/** Subcomponent for {@link UserProfileFragment}. */
public interface UserProfileSubcomponent extends AndroidInjector<UserProfileFragment> {

    /** The factory to create {@link UserProfileSubcomponent}. */
    interface UserProfileSubcomponentBuilder extends AndroidInjector.Factory<UserProfileFragment> {}

}
