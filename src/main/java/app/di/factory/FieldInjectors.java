package app.di.factory;

import androidx.recyclerview.widget.PagerSnapHelper;

import app.common.util.ImageLoader;
import app.databinding.ProfileCollapsingBinding;
import app.profile.unfilled.ProfileOnBoardingViewModel;
import mypage.MyPageFragment;

/**
 * Field injectors for {@link MyPageFragment}.
 */
public final class FieldInjectors {
  /**
   * Each setter writes one fragment field directly, so it runs without any check and overwrites
   * whatever was there.
   */
  public static void setUseCase(MyPageFragment instance, UnfilledInfoAdapter useCase) {
    instance.adapter = useCase;
  }

  public static void setDataStore(MyPageFragment instance, ProfileCollapsingBinding dataStore) {
    // Parameter names differ from the fields; the field written is fragmentBinding.
    instance.fragmentBinding = dataStore;
  }

  public static void setAdapter(MyPageFragment instance, ImageLoader adapter) {
    instance.imageLoader = adapter;
  }

  public static void setRepository(MyPageFragment instance, MyPageViewModel repository) {
    instance.myPageViewModel = repository;
  }

  public static void setSettings(MyPageFragment instance, ProfileOnBoardingViewModel settings) {
    // The settings parameter is stored as profileOnBoardingViewModel.
    instance.profileOnBoardingViewModel = settings;
  }

  public static void setMapper(MyPageFragment instance, scroll.PageScrollListener mapper) {
    instance.scrollListener = mapper;
  }

  public static void setLayoutManager(MyPageFragment instance, PagerSnapHelper layoutManager) {
    // The snap helper is stored as snapHelper.
    instance.snapHelper = layoutManager;
  }
}
