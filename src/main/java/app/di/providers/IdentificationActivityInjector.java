package app.di.providers;

import app.auth.credential.CredentialHelper;

import com.jallelor.cupist.authorization.identification.IdentificationActivity;

/**
 * Assigns the credential helper straight into the activity's field, so that field must stay
 * non-private.
 */
public final class IdentificationActivityInjector {
  public static void injectHelper(IdentificationActivity instance, CredentialHelper helper) {
    instance.credentialManager = helper;
  }
}
