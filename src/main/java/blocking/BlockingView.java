/*
 * View contract for the blocking screen: it receives blocking data and Facebook permission flags,
 * shows warning or error dialogs, is told of phone verification, and supplies the Activity used
 * for Facebook login.
 */
package blocking;

import android.app.Activity;

import app.view.contract.SelectableView;

import com.jallelor.cupist.data.model.glam.response.BlockingResponse;

public interface BlockingView extends SelectableView<BlockingPresenter> {
    void showBlocking(BlockingResponse blockingResponse, boolean isFacebookFriendList, boolean isUnknown);
    void showWarningDialog(String title, String message);
    void showErrorDialog(String title, String message);
    void showBlockingStatus(BlockingResponse blockingResponse);
    void onPhoneVerified();
    Activity getActivity();
}
