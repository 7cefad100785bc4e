/*
 * Builds a Geocoder from the Context its provider yields. get() pulls a Context, then
 * provideGeocoder passes it to AppModule.Companion.provideGeocoder and rejects a null result.
 */
package app.di2;

import android.content.Context;
import android.location.Geocoder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeocoderFactory implements Factory<Geocoder> {

  private final Provider<Context> contextProvider;

  public GeocoderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GeocoderFactory create(Provider<Context> contextProvider) {
    return new GeocoderFactory(contextProvider);
  }

  public static Geocoder provideGeocoder(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideGeocoder(context));
  }

  @Override
  public Geocoder get() {
    // The provider is asked for a Context on every get(), and nothing from an earlier call is
    // reused here.
    return provideGeocoder(contextProvider.get());
  }
}
