/*
 * Screen side of sign-in settings: the presenter uses it for the host Activity, popups,
 * duplicate-phone errors, phone-verified notice, authorization list and closing; loading comes
 * from SelectableView.
 */
package accountpresenter;

import android.app.Activity;

import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;

import app.view.contract.SelectableView;

public interface AuthorizationView extends SelectableView<AuthorizationPresenter> {
    Activity getActivity();
    void showPopup(String title, String subtitle);
    void showBannedPopup(String title, String subtitle);
    void showDuplicatePhoneError(String phoneNumber);
    void onPhoneVerified();
    void showAuthorization(SettingAuthorizationResponse authorization);
    void close();
}
