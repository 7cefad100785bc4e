/*
 * Injects members into a BirthdayFragment; the nested Builder creates that injector from a given
 * fragment instance.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.ui.basic.BirthdayFragment;

import dagger.android.AndroidInjector;

public interface BirthdayFragmentSubcomponent extends AndroidInjector<BirthdayFragment> {
  interface Builder extends AndroidInjector.Factory<BirthdayFragment> {}
}
