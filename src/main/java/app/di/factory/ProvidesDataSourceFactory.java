/*
 * Supplies MyPageDataSource by passing an API from apiProvider to
 * MyPageDataModule.provideMyPageDataSource. Each get() resolves the API again and builds a new
 * source, and a null result makes checkNotNullFromProvides throw.
 */
package app.di.factory;

import com.jallelor.cupist.mypage.data.source.MyPageDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageDataModule} provider factory.
 */
public final class ProvidesDataSourceFactory implements Factory<MyPageDataSource> {
  private final MyPageDataModule module;

  /**
   * Read only inside get(), so the API is not built until a data source is requested.
   */
  private final Provider<MyPageApi> apiProvider;

  public ProvidesDataSourceFactory(MyPageDataModule module, Provider<MyPageApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static ProvidesDataSourceFactory create(MyPageDataModule module,
      Provider<MyPageApi> apiProvider) {
    return new ProvidesDataSourceFactory(module, apiProvider);
  }

  public static MyPageDataSource provideInstance(MyPageDataModule module, MyPageApi api) {
    // The module builds the data source from the API; the result goes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideMyPageDataSource(api));
  }

  @Override
  public MyPageDataSource get() {
    return provideInstance(module, apiProvider.get());
  }
}
