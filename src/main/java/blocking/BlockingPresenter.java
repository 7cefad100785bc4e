/*
 * Contract for a blocking-settings presenter that refreshes Facebook blocking and exposes the last
 * loaded blocking data.
 */
package blocking;

import app.view.contract.ResultListener;

import com.jallelor.cupist.data.model.glam.response.BlockingResponse;

public interface BlockingPresenter extends ResultListener {
    void refreshFacebookBlocking();
    BlockingResponse getBlockingResponse();
}
