/*
 * Assigns a CredentialHelper directly to the activity's credentialManager field, which therefore
 * must be visible from this package.
 */
package app.di.providers;

import app.auth.credential.CredentialHelper;

import com.jallelor.cupist.ui.authorization.AuthorizationIdentificationActivity;

public final class IdentificationActivityInjector {
  public static void injectHelper(AuthorizationIdentificationActivity instance, CredentialHelper helper) {
    instance.credentialManager = helper;
  }
}
