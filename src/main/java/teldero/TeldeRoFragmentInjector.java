/*
 * Static setters that write an ImageLoader and a StoreViewModelFactory directly into a
 * TeldeRoFragment's fields, overwriting any value already set.
 */
package teldero;

import com.jallelor.cupist.station.teldero.ui.TeldeRoFragment;

import app.common.util.ImageLoader;
import app.station.di.StoreViewModelModule.StoreViewModelFactory;

public final class TeldeRoFragmentInjector {

    public static void injectImageLoader(TeldeRoFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(TeldeRoFragment fragment, StoreViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }

}
