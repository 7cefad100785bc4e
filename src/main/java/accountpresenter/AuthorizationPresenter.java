/*
 * Declares what a sign-in settings screen can ask of its presenter: change password or email,
 * link, unlink or read an authorization by type, send email verification and log out, plus
 * ResultListener's result handling.
 */
package accountpresenter;

import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;
import com.jallelor.cupist.data.types.AuthorizationType;

import app.view.contract.ResultListener;

public interface AuthorizationPresenter extends ResultListener {

    void changePassword(String oldPassword, String newPassword);
    SettingAuthorizationResponse.Authorization getAuthorization(AuthorizationType type);
    void removeAuthorization(AuthorizationType type, String identification);
    void changeEmail(AuthorizationType type, String newIdentification, String password);
    void sendEmailVerification(String email);
    void addAuthorization(AuthorizationType type, String identification, String phoneNumber, String password, int verificationId);
    void logout();
}
