package app.selroVia.dialogs;

import com.jallelor.cupist.like.data.source.LikeDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import app.common.util.ImageLoader;

/**
 * Assigns SelroViaMessageDialog fields directly, storing each value exactly as given, including
 * null, with no checks.
 */
public final class LikeProfileMembersInjector {

  public static void injectCache(SelroViaMessageDialog instance, ImageLoader cache) {
    instance.imageLoader = cache;
  }

  public static void injectLikeSource(SelroViaMessageDialog instance, LikeDataSource likeRepository){
    instance.likeRepository = likeRepository;
  }

  public static void injectProfileSource(SelroViaMessageDialog instance, ProfileDataSource profileRepository){
    instance.profileRepository = profileRepository;
  }

}
