/*
 * Declares a dagger.android injector for TermsFragment, with a nested factory that creates one per
 * fragment.
 */
package register;

import com.jallelor.cupist.register.ui.terms.TermsFragment;

import dagger.android.AndroidInjector;

public interface TermsFragmentSubcomponent extends AndroidInjector<TermsFragment> {
  interface TermsFragmentSubcomponentBuilder extends AndroidInjector.Factory<TermsFragment> {
  }
}
