/*
 * Makes BoostResourceStore objects for Dagger from an Android Context. get() fetches the Context
 * from its provider and calls BoostModule.provideBoostResourceStore through the static method. No
 * result is cached here, so each get() makes a fresh module call.
 */
package app.factories;

import android.content.Context;

import javax.inject.Provider;

import app.boost.BoostResourceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataSourceProvider implements Factory<BoostResourceStore> {
  private final BoostModule module;

  private final Provider<Context> contextProvider;

  public LocalDataSourceProvider(BoostModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LocalDataSourceProvider create(
      BoostModule module, Provider<Context> contextProvider) {
    return new LocalDataSourceProvider(module, contextProvider);
  }

  public static BoostResourceStore provideLocalDataSource(BoostModule module, Context context) {
    // Throws NullPointerException if the module returns null instead of a store.
    return Preconditions.checkNotNullFromProvides(module.provideBoostResourceStore(context));
  }

  @Override
  public BoostResourceStore get() {
    return provideLocalDataSource(module, contextProvider.get());
  }
}
