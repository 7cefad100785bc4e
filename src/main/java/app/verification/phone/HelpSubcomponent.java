/*
 * Declares a Dagger-Android injector for HelpFragment and a nested factory that creates one per
 * instance.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.HelpFragment;

import dagger.android.AndroidInjector;

public interface HelpSubcomponent extends AndroidInjector<HelpFragment> {

  interface HelpSubcomponentBuilder extends AndroidInjector.Factory<HelpFragment> {
  }
}
