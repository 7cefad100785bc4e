package app.di.subcomponent;

import com.jallelor.cupist.message.ui.regulation.RegulationPhotoFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for RegulationPhotoFragment, created through its nested Builder, which
 * extends AndroidInjector.Factory.
 */
public interface RegulationPhotoFragmentSubcomponent extends AndroidInjector<RegulationPhotoFragment> {
    interface Builder extends AndroidInjector.Factory<RegulationPhotoFragment> { }
}
