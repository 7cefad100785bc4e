/*
 * Static setters that write a ProfileDetailBinding, ImageLoader, MessageViewModel and
 * RatingViewModel into the matching MyRatingActivity fields, one field per method, with no checks
 * on the values passed.
 */
package app.di.rating;

import app.chat.di.MessageViewModel;
import app.common.util.ImageLoader;
import app.databinding.ProfileDetailBinding;

import com.jallelor.cupist.rating.MyRatingActivity;

public final class RatingActivityInjector {

  public static void injectPresenter(MyRatingActivity instance, ProfileDetailBinding presenter) {
    instance.binding = presenter;
  }

  public static void injectUser(MyRatingActivity instance, ImageLoader user) {
    instance.imageLoader = user;
  }

  public static void injectPrefStore(MyRatingActivity instance, MessageViewModel prefStore) {
    instance.messageViewModel = prefStore;
  }

  public static void injectController(MyRatingActivity instance, RatingViewModel controller) {
    instance.ratingViewModel = controller;
  }
}
