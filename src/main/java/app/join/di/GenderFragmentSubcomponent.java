/*
 * Injects members into a GenderFragment; the nested Builder creates an injector from a given
 * fragment.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.ui.basic.GenderFragment;

import dagger.android.AndroidInjector;

public interface GenderFragmentSubcomponent extends AndroidInjector<GenderFragment> {
  interface Builder extends AndroidInjector.Factory<GenderFragment> {}
}
