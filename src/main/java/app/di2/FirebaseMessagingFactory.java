package app.di2;

import com.google.firebase.messaging.FirebaseMessaging;

import rh.c_2;
import rh.f_2;

/**
 * Needs no dependencies, so one lazily created instance serves every caller of getInstance().
 */
public final class FirebaseMessagingFactory implements c_2<FirebaseMessaging> {

  private static final class FirebaseMessagingHolder {
    private static final FirebaseMessagingFactory instance = new FirebaseMessagingFactory();
  }

  public static FirebaseMessagingFactory getInstance() {
    return FirebaseMessagingHolder.instance;
  }

  /**
   * Each call asks AppModule.providers again; this class never stores the result itself.
   */
  public static FirebaseMessaging provideFirebaseMessaging() {
    return f_2.e(AppModule.providers.firebaseMessaging());
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging();
  }
}
