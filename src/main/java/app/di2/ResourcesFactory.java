/*
 * Provides Resources for a GlamApp. get() takes the app from its provider, and provideResources
 * passes it to AppModule.Companion.provideResources, failing with NullPointerException if that
 * returns null.
 */
package app.di2;

import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {

  private final Provider<GlamApp> appProvider;

  public ResourcesFactory(Provider<GlamApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static ResourcesFactory create(Provider<GlamApp> appProvider) {
    return new ResourcesFactory(appProvider);
  }

  public static Resources provideResources(GlamApp app) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideResources(app));
  }

  @Override
  public Resources get() {
    // The app is requested from the provider on each call rather than stored.
    return provideResources(appProvider.get());
  }
}
