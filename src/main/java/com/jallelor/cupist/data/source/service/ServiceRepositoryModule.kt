/*
 * Supplies the ServiceDataSource by returning ServiceRepository.getInstance().
 */
package com.jallelor.cupist.data.source.service

class ServiceRepositoryModule {

  fun provideServiceDataSource(): ServiceDataSource {
    return ServiceRepository.getInstance()
  }
}
