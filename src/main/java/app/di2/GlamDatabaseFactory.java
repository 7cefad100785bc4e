package app.di2;

import android.content.Context;

import com.jallelor.cupist.database.GlamDatabase;

import javax.inject.Provider;

import rh.c_2;
import rh.f_2;

/**
 * Builds the GlamDatabase from an injected Context. The context is looked up only inside get(),
 * not when the factory is constructed.
 */
public final class GlamDatabaseFactory implements c_2<GlamDatabase> {

  private final Provider<Context> contextProvider;

  public GlamDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GlamDatabaseFactory create(Provider<Context> contextProvider) {
    return new GlamDatabaseFactory(contextProvider);
  }

  /**
   * Static so the database can be built from any Context; each call delegates anew to
   * AppModule.providers.
   */
  public static GlamDatabase provideGlamDatabase(Context context) {
    return f_2.e(AppModule.providers.glamDatabase(context));
  }

  @Override
  public GlamDatabase get() {
    return provideGlamDatabase(contextProvider.get());
  }
}
