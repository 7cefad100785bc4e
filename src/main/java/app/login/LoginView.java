/*
 * Screen contract that the login presenter drives: navigation to phone verification, success
 * reporting, the duplicate and error dialogs, and access to the hosting activity, which the
 * presenter needs in order to save credentials.
 */
package app.login;

import android.app.Activity;

import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;

import java.util.List;

import app.view.contract.SelectableView;

public interface LoginView  extends SelectableView<LoginPresenter> {
    void navigateToPhoneVerification();
    void onLoginSuccess(GatewayResponse mGatewayResponse);
    void showDuplicateDevices(List<AuthorizationResponse> mDuplicateDevices);
    void showEmailDuplicated(String email);
    void showDuplicatePhoneDialog(String title, String subtitle, String phone, ContactRequest.TYPE contactType, String message);
    void showErrorDialog(String title, String message);
    /**
     * A null return makes the presenter skip saving credentials and never report the login
     * success.
     */
    Activity getActivity();
}
