/*
 * Injects members into a NicknameFragment; the nested Builder creates the injector from a given
 * fragment instance.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment;

import dagger.android.AndroidInjector;

public interface NicknameFragmentSubcomponent extends AndroidInjector<NicknameFragment> {
  interface Builder extends AndroidInjector.Factory<NicknameFragment> {}
}
