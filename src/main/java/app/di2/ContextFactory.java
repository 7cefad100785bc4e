package app.di2;

import android.content.Context;

import com.jallelor.cupist.GlamApp;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context for injection. The application comes from a provider, so it is not fetched
 * until get() is called.
 */
public final class ContextFactory implements Factory<Context> {

  private final Provider<GlamApp> appProvider;

  public ContextFactory(Provider<GlamApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static ContextFactory create(Provider<GlamApp> appProvider) {
    return new ContextFactory(appProvider);
  }

  /**
   * Static so callers with a GlamApp at hand can skip the factory; the result is passed through
   * Preconditions.checkNotNullFromProvides before returning.
   */
  public static Context provideContext(GlamApp app) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideApplicationContext(app));
  }

  @Override
  public Context get() {
    return provideContext(appProvider.get());
  }
}
