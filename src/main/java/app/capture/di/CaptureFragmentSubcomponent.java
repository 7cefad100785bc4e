/*
 * Injects members into a CaptureFragment; the nested Builder creates the injector from a given
 * fragment.
 */
package app.capture.di;

import com.jallelor.cupist.capture.ui.capture.CaptureFragment;

import dagger.android.AndroidInjector;

public interface CaptureFragmentSubcomponent extends AndroidInjector<CaptureFragment> {
  interface Builder extends AndroidInjector.Factory<CaptureFragment> {}
}
