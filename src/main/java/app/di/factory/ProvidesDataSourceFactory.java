package app.di.factory;

import com.jallelor.cupist.mypage.data.source.MyPageDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link AppComponent} provider factory.
 */
public final class ProvidesDataSourceFactory implements Factory<MyPageDataSource> {
  private final AppComponent module;

  private final Provider<GlamApi> apiProvider;

  /**
   * Holds the module and the provider of the API used to build the data source.
   */
  public ProvidesDataSourceFactory(AppComponent module, Provider<GlamApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static ProvidesDataSourceFactory create(AppComponent module,
      Provider<GlamApi> apiProvider) {
    return new ProvidesDataSourceFactory(module, apiProvider);
  }

  public static MyPageDataSource provideInstance(AppComponent module, GlamApi api) {
    // The module builds the data source from the API; the result goes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createMyPageDataSource(api));
  }

  @Override
  public MyPageDataSource get() {
    // The API provider is queried each time a data source is requested.
    return provideInstance(module, apiProvider.get());
  }
}
