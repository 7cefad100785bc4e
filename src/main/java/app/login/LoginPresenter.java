/*
 * Contract for starting an email login and for loading device identifiers.
 */
package app.login;

import app.view.contract.ResultListener;

public interface LoginPresenter extends ResultListener {
    void loginWithEmail(String email, String password);
    void loadDeviceInfo();
}
