package app.beltenex;

import com.jallelor.cupist.station.sent.BelteNexFragment;

import app.station.di.MainStationViewModelModule;

public final class BelteNexFragmentInjector {
  /**
   * Beltenex fragment reuses the station view model factory rather than having its own.
   */
  public static void injectFactory(BelteNexFragment instance,
      MainStationViewModelModule.StationViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
