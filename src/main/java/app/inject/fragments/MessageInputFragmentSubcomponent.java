/*
 * Declares an AndroidInjector and its nested Factory type for MessageInputFragment, with no
 * members of its own.
 */
package app.inject.fragments;

import com.jallelor.cupist.profile.onboarding.MessageInputFragment;

import dagger.android.AndroidInjector;

public interface MessageInputFragmentSubcomponent extends AndroidInjector<MessageInputFragment> {
  interface Factory extends AndroidInjector.Factory<MessageInputFragment> {
  }
}
