/*
 * Declares the injector for GlamFirebaseMessagingService, with a nested Builder acting as the
 * factory that creates one per service instance.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.service.GlamFirebaseMessagingService;

import dagger.android.AndroidInjector;

public interface GlamFirebaseMessagingServiceSubcomponent extends AndroidInjector<GlamFirebaseMessagingService> {
    interface Builder extends AndroidInjector.Factory<GlamFirebaseMessagingService> {
    }
}
