/*
 * Stores the given CredentialHelper in a LoginActivity's credentialManager field by direct
 * assignment, with no null check.
 */
package app.di.login;

import app.auth.credential.CredentialHelper;

import com.jallelor.cupist.authorization.login.LoginActivity;

public final class LoginActivityMembersInjector {
  public static void injectMembers(LoginActivity instance,
      CredentialHelper credentialManager) {
    instance.credentialManager = credentialManager;
  }
}
