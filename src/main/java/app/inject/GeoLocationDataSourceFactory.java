/*
 * Supplies a GeoLocationDataSource from GeoLocationModule.provideGeoLocationDataSource, feeding it
 * a GoogleMapsApi taken from glamApiProvider. GlamApiFactory in this package implements Factory of
 * GoogleMapsApi, so it fits that provider slot.
 */
package app.inject;

import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeoLocationDataSourceFactory implements Factory<GeoLocationDataSource> {
  private final GeoLocationModule module;

  private final Provider<GoogleMapsApi> glamApiProvider;

  public GeoLocationDataSourceFactory(GeoLocationModule module,
      Provider<GoogleMapsApi> glamApiProvider) {
    this.module = module;
    this.glamApiProvider = glamApiProvider;
  }

  public static GeoLocationDataSourceFactory create(GeoLocationModule module,
      Provider<GoogleMapsApi> glamApiProvider) {
    return new GeoLocationDataSourceFactory(module, glamApiProvider);
  }

  /**
   * Wraps module.provideGeoLocationDataSource. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static GeoLocationDataSource provideGeoLocationDataSource(GeoLocationModule module,
      GoogleMapsApi glamApi) {
    return Preconditions.checkNotNullFromProvides(module.provideGeoLocationDataSource(glamApi));
  }

  @Override
  public GeoLocationDataSource get() {
    // Resolves glamApiProvider on each call and delegates to the static method, so get() and
    // direct static calls go through the same null check.
    return provideGeoLocationDataSource(module, glamApiProvider.get());
  }
}
