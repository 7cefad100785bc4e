/*
 * Supplies MyPageApi by asking MyPageDataModule to build it from a GlamApiBuilder. create only
 * stores the module and the builder provider, and each get() fetches a builder and builds a new
 * API through provideInstance, so nothing is cached here.
 */
package app.di.factory;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageDataModule} provider factory.
 */
public final class ProvidesApiFactory implements Factory<MyPageApi> {
  private final MyPageDataModule module;

  private final Provider<GlamApiBuilder> apiBuilderProvider;

  public ProvidesApiFactory(MyPageDataModule module, Provider<GlamApiBuilder> apiBuilderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static ProvidesApiFactory create(MyPageDataModule module,
      Provider<GlamApiBuilder> apiBuilderProvider) {
    return new ProvidesApiFactory(module, apiBuilderProvider);
  }

  public static MyPageApi provideInstance(MyPageDataModule module, GlamApiBuilder apiBuilder) {
    // Delegates construction to the module and passes the result through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideMyPageApi(apiBuilder));
  }

  @Override
  public MyPageApi get() {
    // The builder is resolved at call time, not when the factory is created.
    return provideInstance(module, apiBuilderProvider.get());
  }
}
