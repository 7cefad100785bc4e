/*
 * Gives the dependency-injection graph a ServiceDataSource taken from ServiceRepositoryModule.
 */
package com.jallelor.cupist.data.source.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider that asks the module for its ServiceDataSource and passes the result through Preconditions.checkNotNullFromProvides
 * before returning it.
 */
public final class ServiceRepositoryModule_ProvideServiceDataSourceFactory implements Factory<ServiceDataSource> {
  private final ServiceRepositoryModule module;

  public ServiceRepositoryModule_ProvideServiceDataSourceFactory(ServiceRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ServiceDataSource get() {
    // Asks the module again on every call; this factory keeps no cached result.
    return provideServiceDataSource(module);
  }

  public static ServiceRepositoryModule_ProvideServiceDataSourceFactory create(ServiceRepositoryModule module) {
    return new ServiceRepositoryModule_ProvideServiceDataSourceFactory(module);
  }

  /**
   * Static form of the provision, used by get. A null returned by the module is rejected by the
   * Preconditions check instead of being handed out.
   */
  public static ServiceDataSource provideServiceDataSource(ServiceRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideServiceDataSource());
  }
}
