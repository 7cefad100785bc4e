/*
 * Writes dependencies straight into GlamFirebaseMessagingService fields. Parameter names differ
 * from what is stored: injectPrefManager sets featureRepository and injectRepository sets
 * glamNotificationManager. Each method only assigns the value and does no checks.
 */
package app.service;

import com.jallelor.cupist.service.GlamFirebaseMessagingService;

import app.di3.NotificationHandler;
import app.feature.FeatureRepository;

import dagger.android.DispatchingAndroidInjector;

/**
 * Field injectors for {@link GlamFirebaseMessagingService}.
 */
public final class FirebaseMessagingServiceInjector {
  public static void injectAndroidInjector(GlamFirebaseMessagingService instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectPrefManager(GlamFirebaseMessagingService instance,
      FeatureRepository prefManager) {
    instance.featureRepository = prefManager;
  }

  public static void injectRepository(GlamFirebaseMessagingService instance,
      NotificationHandler repository) {
    instance.glamNotificationManager = repository;
  }
}
