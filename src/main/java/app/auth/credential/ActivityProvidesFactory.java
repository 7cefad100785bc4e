/*
 * Builds a CredentialHelper on demand for dependency injection. get resolves the activity and
 * preferences from their providers, and provideInstance hands both to
 * AuthCredentialFactory.createHelper. The static create method is an alternative to the
 * constructor.
 */
package app.auth.credential;

import com.jallelor.cupist.data.local.PrefManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvidesFactory implements Factory<CredentialHelper> {
  private final AuthCredentialFactory authCredentialFactory;

  /**
   * Resolved on each get call rather than at construction, so the activity is looked up only when
   * a helper is requested.
   */
  private final Provider<androidx.appcompat.app.AppCompatActivity> activity;

  private final Provider<PrefManager> prefManager;

  public ActivityProvidesFactory(AuthCredentialFactory authCredentialFactory,
      Provider<androidx.appcompat.app.AppCompatActivity> activity, Provider<PrefManager> prefManager) {
    this.authCredentialFactory = authCredentialFactory;
    this.activity = activity;
    this.prefManager = prefManager;
  }

  public static ActivityProvidesFactory create(AuthCredentialFactory authCredentialFactory,
      Provider<androidx.appcompat.app.AppCompatActivity> activity, Provider<PrefManager> prefManager) {
    return new ActivityProvidesFactory(authCredentialFactory, activity, prefManager);
  }

  public static CredentialHelper provideInstance(AuthCredentialFactory authCredentialFactory,
      androidx.appcompat.app.AppCompatActivity activity, PrefManager prefManager) {
    // A null result from createHelper throws a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(authCredentialFactory.createHelper(activity, prefManager));
  }

  @Override
  public CredentialHelper get() {
    // The activity provider is queried before prefManager on every call.
    return provideInstance(authCredentialFactory, activity.get(), prefManager.get());
  }
}
