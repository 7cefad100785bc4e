package app.inject;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import javax.inject.Provider;
import rh.c_2;
import rh.f_2;

/**
 * Supplies a PlacesClient built by GeoLocationModule from a Context.
 */
public final class PlacesClientFactory implements c_2<PlacesClient> {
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
   * The result passes through f_2.e after module.providePlacesClient.
   */
  public static PlacesClient providePlacesClient(GeoLocationModule module, Context context) {
    return f_2.e(module.providePlacesClient(context));
  }

  /**
   * Resolves the Context anew on each call.
   */
  @Override
  public PlacesClient get() {
    return providePlacesClient(module, contextProvider.get());
  }
}
