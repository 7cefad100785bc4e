/*
 * Hands Dagger the FirebaseMessaging from AppModule.Companion.provideFirebaseMessaging. get() goes
 * through the static method, so both paths share one null check, and nothing is cached here.
 */
package app.di2;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseMessagingFactory implements Factory<FirebaseMessaging> {

  private static final class FirebaseMessagingHolder {
    private static final FirebaseMessagingFactory instance = new FirebaseMessagingFactory();
  }

  public static FirebaseMessagingFactory getInstance() {
    return FirebaseMessagingHolder.instance;
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null.
   */
  public static FirebaseMessaging provideFirebaseMessaging() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFirebaseMessaging());
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging();
  }
}
