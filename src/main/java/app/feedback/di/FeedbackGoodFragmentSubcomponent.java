package app.feedback.di;

import com.jallelor.cupist.feedback.ui.good.FeedbackGoodFragment;

import dagger.android.AndroidInjector;

/**
 * Lets Dagger 2 know about the subcomponent which we will inject into the
 * {@link FeedbackGoodFragment}
 *
 */
public interface FeedbackGoodFragmentSubcomponent extends AndroidInjector<FeedbackGoodFragment> {

    /**
     * Factory that creates the injector for each FeedbackGoodFragment instance.
     */
    interface Builder extends AndroidInjector.Factory<FeedbackGoodFragment> {
    }

}
