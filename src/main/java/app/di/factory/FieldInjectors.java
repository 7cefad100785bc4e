package app.di.factory;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.util.ImageLoader;
import app.databinding.ProfileCollapsingBinding;
import app.profile.unfilled.ProfileOnBoardingViewModel;

/**
 * Field injectors for {@link MyPageFragment}.
 */
public final class FieldInjectors {
  /**
   * Each setter writes one fragment field directly, so it runs without any check and overwrites
   * whatever was there.
   */
  public static void setUseCase(MyPageFragment instance, MyPageUseCase useCase) {
    instance.useCase = useCase;
  }

  public static void setDataStore(MyPageFragment instance, ProfileCollapsingBinding dataStore) {
    // Parameter names differ from the fields; the field written is binding.
    instance.binding = dataStore;
  }

  public static void setAdapter(MyPageFragment instance, ImageLoader adapter) {
    instance.imageLoader = adapter;
  }

  public static void setRepository(MyPageFragment instance, MyPageViewModel repository) {
    instance.viewModel = repository;
  }

  public static void setSettings(MyPageFragment instance, ProfileOnBoardingViewModel settings) {
    // The settings parameter is stored as profileViewModel.
    instance.profileViewModel = settings;
  }

  public static void setMapper(MyPageFragment instance, scroll.PageScrollListener mapper) {
    instance.pageScrollListener = mapper;
  }

  public static void setLayoutManager(MyPageFragment instance, LinearLayoutManager layoutManager) {
    // The layout manager is stored under the same name.
    instance.layoutManager = layoutManager;
  }
}
