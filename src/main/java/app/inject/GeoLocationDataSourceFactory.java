package app.inject;

import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;

import javax.inject.Provider;
import rh.c_2;
import rh.f_2;

/**
 * Supplies GeoLocationDataSource on top of GoogleMapsApi, so it depends on GlamApiFactory's output
 * type.
 */
public final class GeoLocationDataSourceFactory implements c_2<GeoLocationDataSource> {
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
   * Wraps module.provideGeoLocationDataSource. The result passes through f_2.e.
   */
  public static GeoLocationDataSource provideGeoLocationDataSource(GeoLocationModule module,
      GoogleMapsApi glamApi) {
    return f_2.e(module.provideGeoLocationDataSource(glamApi));
  }

  /**
   * Each call re-reads the api provider. Reuse depends on that provider's scope.
   */
  @Override
  public GeoLocationDataSource get() {
    return provideGeoLocationDataSource(module, glamApiProvider.get());
  }
}
