package app.di.factory;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link AppComponent} provider factory.
 */
public final class ProvidesApiFactory implements Factory<GlamApi> {
  private final AppComponent module;

  private final Provider<GlamApiBuilder> apiBuilderProvider;

  /**
   * Holds the module instance whose createApi method builds the API.
   */
  public ProvidesApiFactory(AppComponent module, Provider<GlamApiBuilder> apiBuilderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static ProvidesApiFactory create(AppComponent module,
      Provider<GlamApiBuilder> apiBuilderProvider) {
    return new ProvidesApiFactory(module, apiBuilderProvider);
  }

  public static GlamApi provideInstance(AppComponent module, GlamApiBuilder apiBuilder) {
    // Delegates construction to the module and passes the result through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createApi(apiBuilder));
  }

  @Override
  public GlamApi get() {
    // Resolves the builder provider on each call.
    return provideInstance(module, apiBuilderProvider.get());
  }
}
