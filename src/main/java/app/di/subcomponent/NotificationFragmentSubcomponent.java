package app.di.subcomponent;

import station.notification.NotificationFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for NotificationFragment, created by the nested Builder, which extends
 * AndroidInjector.Factory.
 */
public interface NotificationFragmentSubcomponent extends AndroidInjector<NotificationFragment> {
    interface Builder extends AndroidInjector.Factory<NotificationFragment> { }
}
