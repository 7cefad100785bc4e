/*
 * Assigns dependencies straight into a TargetMatchingFragment's fields: the ImageLoader goes into
 * imageLoader and the TargetMatchingViewModelFactory into viewModelFactory, one field per static
 * call.
 */
package app.matching;

import com.jallelor.cupist.matching.target.TargetMatchingFragment;

import app.common.util.ImageLoader;

public final class TargetMatchingFragmentMembersInjector {

    public static void injectPresenter(TargetMatchingFragment instance, ImageLoader presenter) {
        instance.imageLoader = presenter;
    }

    public static void injectListener(TargetMatchingFragment instance, TargetMatchingViewModelProvider.TargetMatchingViewModelFactory listener) {
        instance.viewModelFactory = listener;
    }
}
