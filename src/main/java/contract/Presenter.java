/*
 * Contract the e-mail login screen calls into; it also extends ResultListener, so an
 * implementation takes that listener's callbacks too.
 */
package contract;

import com.jallelor.cupist.data.types.AuthorizationType;

import app.view.contract.ResultListener;

/**
 * The e-mail login screen's presenter: checks the address, logs in, sends a temporary password.
 */
public interface Presenter extends ResultListener {

    void loadDeviceInfo();

    void forgetPassword(String identification);

    void validateEmail(String email);

    void login(String identification, String password, AuthorizationType type);
}
