package com.jallelor.cupist.data.source.service;

import rh.c_2;
import rh.f_2;

/**
 * Provider that asks the module for its ServiceDataSource and passes the result through f_2.e
 * before returning it.
 */
public final class ServiceRepositoryModule_ProvideServiceDataSourceFactory implements c_2<ServiceDataSource> {
  private final ServiceRepositoryModule module;

  public ServiceRepositoryModule_ProvideServiceDataSourceFactory(ServiceRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ServiceDataSource get() {
    return provideServiceDataSource(module);
  }

  /**
   * Each call wraps the same module in a new factory; no instance is cached.
   */
  public static ServiceRepositoryModule_ProvideServiceDataSourceFactory create(ServiceRepositoryModule module) {
    return new ServiceRepositoryModule_ProvideServiceDataSourceFactory(module);
  }

  public static ServiceDataSource provideServiceDataSource(ServiceRepositoryModule instance) {
    return f_2.e(instance.provideServiceDataSource());
  }
}
