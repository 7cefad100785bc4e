/*
 * Provides a GlamDatabase from a Context. get() takes a Context from its provider, and the static
 * provideGlamDatabase hands it to AppModule.Companion.provideDatabase, throwing
 * NullPointerException if that returns null.
 */
package app.di2;

import android.content.Context;

import com.jallelor.cupist.database.GlamDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlamDatabaseFactory implements Factory<GlamDatabase> {

  private final Provider<Context> contextProvider;

  public GlamDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * create only wraps the constructor, so the two ways of building this factory are equivalent.
   */
  public static GlamDatabaseFactory create(Provider<Context> contextProvider) {
    return new GlamDatabaseFactory(contextProvider);
  }

  public static GlamDatabase provideGlamDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDatabase(context));
  }

  @Override
  public GlamDatabase get() {
    return provideGlamDatabase(contextProvider.get());
  }
}
