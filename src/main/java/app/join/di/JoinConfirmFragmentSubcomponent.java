/*
 * Injects members into a JoinConfirmFragment; the nested Builder creates the injector from a
 * fragment instance.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.JoinConfirmFragment;

import dagger.android.AndroidInjector;

public interface JoinConfirmFragmentSubcomponent extends AndroidInjector<JoinConfirmFragment> {
  interface Builder extends AndroidInjector.Factory<JoinConfirmFragment> {}
}
