/*
 * Supplies a Places SDK PlacesClient, built by GeoLocationModule.providePlacesClient from an
 * Android Context that is resolved through a Provider.
 */
package app.inject;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlacesClientFactory implements Factory<PlacesClient> {
  private final GeoLocationModule module;

  private final Provider<Context> contextProvider;

  public PlacesClientFactory(GeoLocationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PlacesClientFactory create(GeoLocationModule module,
      Provider<Context> contextProvider) {
    return new PlacesClientFactory(module, contextProvider);
  }

  /**
   * The result passes through Preconditions.checkNotNullFromProvides after module.providePlacesClient.
   */
  public static PlacesClient providePlacesClient(GeoLocationModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providePlacesClient(context));
  }

  @Override
  public PlacesClient get() {
    // Fetches the Context anew and calls the module on each get(), so whether callers share one
    // PlacesClient depends on the module, not on this factory.
    return providePlacesClient(module, contextProvider.get());
  }
}
