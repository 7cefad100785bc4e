/*
 * Sets a FeedbackGoodFragment's viewModelFactory field to the passed
 * FeedbackGoodFragmentSubcomponent2 builder, overwriting any earlier value.
 */
package feedback.di;

import com.jallelor.cupist.feedback.ui.good.FeedbackGoodFragment;

import app.feedback.di.FeedbackGoodFragmentSubcomponent2;

public final class FeedbackGoodFragmentInjector {
  public static void injectFactory(FeedbackGoodFragment instance, FeedbackGoodFragmentSubcomponent2.FeedbackGoodFragmentSubcomponentBuilder factory) {
    instance.viewModelFactory = factory;
  }
}
