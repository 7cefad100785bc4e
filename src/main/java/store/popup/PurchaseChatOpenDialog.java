/*
 * Gem purchase dialog with the chat-open layout. It forwards the free-count event info to
 * GemPurchaseDialog and chooses the event subtitle when both inputs are present. It installs its
 * own content on creation.
 */
package store.popup;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;
import com.jallelor.cupist.data.model.glam.response.connection.OpponentInfoResponse;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;

public class PurchaseChatOpenDialog extends GemPurchaseDialog {
    public PurchaseChatOpenDialog(Activity activity, RequestManager requestManager, OpponentInfoResponse opponent, FreeCountResponse freeCountResponse, StatisticsUsageType statisticsUsageType) {
        // A null freeCountResponse sends null event info to the superclass; otherwise
        // data.event_info is read, so data must then be non-null.
        super(activity,
                freeCountResponse != null ? freeCountResponse.data.event_info : null,
                statisticsUsageType);
        // The event subtitle is shown only when both the opponent and the free count are known
        if (opponent != null && freeCountResponse != null) {
            setSubtitleResId(R.string.popup_induce_event_subtitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners and view updates come after setContentLayout, so they act on the chat-open
        // layout rather than on the base content.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dialog_purchase_chat_open);
        setListeners();
        updateViews();
    }
}
