/*
 * Static provision helper with no Factory wrapper: provideFeedbackGood calls
 * createViewModelFactory on the given module with the resources, user source and feature
 * repository, and rejects a null result with NullPointerException.
 */
package app.feedback.di;

import android.content.res.Resources;

import com.jallelor.cupist.data.source.user.UserDataSource;

import app.feature.FeatureRepository;
import dagger.internal.Preconditions;

public final class FeedbackGoodModuleFactory {
  public static FeedbackGoodFragmentSubcomponent2.FeedbackGoodFragmentSubcomponentBuilder provideFeedbackGood(
      FeedbackGoodFragmentSubcomponent2 instance, Resources resources, UserDataSource source,
      FeatureRepository featureRepository) {
    return Preconditions.checkNotNullFromProvides(instance.createViewModelFactory(resources, source, featureRepository));
  }
}
