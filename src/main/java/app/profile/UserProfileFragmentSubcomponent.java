package app.profile;

import com.jallelor.cupist.profile.UserProfileFragment;

import dagger.android.AndroidInjector;

/** Subcomponent for {@link UserProfileFragment}. */
public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {

    /** The factory to create {@link UserProfileFragmentSubcomponent}. */
    interface UserProfileFragmentSubcomponentBuilder extends AndroidInjector.Factory<UserProfileFragment> {}

}
