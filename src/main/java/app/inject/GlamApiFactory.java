/*
 * Supplies a GoogleMapsApi by giving a GlamApiBuilder to GeoLocationModule.provideGeoLocationApi.
 * The static provideGlamApi is the shared entry for get() and for callers that already hold a
 * builder.
 */
package app.inject;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlamApiFactory implements Factory<GoogleMapsApi> {
  private final GeoLocationModule module;

  private final Provider<GlamApiBuilder> glamApiBuilderProvider;

  public GlamApiFactory(GeoLocationModule module, Provider<GlamApiBuilder> glamApiBuilderProvider) {
    this.module = module;
    this.glamApiBuilderProvider = glamApiBuilderProvider;
  }

  public static GlamApiFactory create(GeoLocationModule module,
      Provider<GlamApiBuilder> glamApiBuilderProvider) {
    return new GlamApiFactory(module, glamApiBuilderProvider);
  }

  public static GoogleMapsApi provideGlamApi(GeoLocationModule module,
      GlamApiBuilder glamApiBuilder) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, instead of
    // returning that null.
    return Preconditions.checkNotNullFromProvides(module.provideGeoLocationApi(glamApiBuilder));
  }

  @Override
  public GoogleMapsApi get() {
    return provideGlamApi(module, glamApiBuilderProvider.get());
  }
}
