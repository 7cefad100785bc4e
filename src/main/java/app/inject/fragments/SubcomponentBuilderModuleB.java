/*
 * Declares an AndroidInjector and its nested Factory type for NotificationFragment, adding no
 * methods.
 */
package app.inject.fragments;

import station.notification.NotificationFragment;

import dagger.android.AndroidInjector;

public interface SubcomponentBuilderModuleB extends AndroidInjector<NotificationFragment> {
  interface Factory extends AndroidInjector.Factory<NotificationFragment> {
  }
}
