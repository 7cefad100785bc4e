/*
 * Declares what the login screen must provide to its presenter: the hosting activity and display
 * methods for each login step and outcome. The presenter calls these from request callbacks and
 * activity results.
 */
package com.jallelor.cupist.ui.login.identification;

import android.app.Activity;

import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.message.data.MessageContext;

import java.util.ArrayList;
import java.util.List;

import app.view.contract.SelectableView;
import contract.Presenter;

public interface LoginIdentificationView extends SelectableView<Presenter> {

    /**
     * The presenter treats a null activity as no screen and skips credential loading and saving.
     */
    Activity getActivity();

    void showLoginStep(LoginIdentificationActivity.LoginMode step);

    void showPopup(String title, String message);

    void showDuplicateDevices(List<AuthorizationResponse> duplicatedDevices);

    void showLoginSuccess(GatewayResponse user);

    /**
     * The presenter passes null for the button text and contact type, so implementations must
     * accept null there.
     */
    void showTempPasswordDialog(String title,
                                String text,
                                String positiveButtonText,
                                ContactRequest.TYPE contactType,
                                String contactContent);

    void showEmailNotFound(String text);

    void showPasswordError(String text);

    void showMessages(ArrayList<MessageContext> messageList);

    void showUserOutDialog();

    void showVerificationDialog();

}
