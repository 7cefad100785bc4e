/*
 * Static setters that write a ResourceProvider, an ImageLoader and a ViewModelFactory straight
 * into a SingleFragment's fields, one call per dependency, overwriting any value already there.
 */
package single;

import com.jallelor.cupist.community.ui.single.SingleFragment;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule.ViewModelFactory;
import app.community.repository.ResourceProvider;

/**
 * 注入单一某个页面需要的参数
 */
public final class SingleFragmentInjector {

    public static void injectResourceProvider(SingleFragment fragment, ResourceProvider resourceProvider) {
        fragment.resourceProvider = resourceProvider;
    }

    public static void injectImageLoader(SingleFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(SingleFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
