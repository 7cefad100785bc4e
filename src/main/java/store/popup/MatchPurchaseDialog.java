/*
 * Gem purchase dialog built on the dialog_purchase_match layout. Its constructor sets the same
 * timer format again.
 */
package store.popup;

import android.app.Activity;
import android.os.Bundle;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;

public class MatchPurchaseDialog extends GemPurchaseDialog {
    public MatchPurchaseDialog(Activity activity, EventInfoResponse eventInfoResponse, StatisticsUsageType usageType) {
        super(activity, eventInfoResponse, usageType);

        setSubtitleResId(R.string.popup_induce_event_subtitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before setListeners and updateViews, because both use the views it
        // provides.
        setLayoutResource(R.layout.dialog_purchase_match);
        setListeners();
        updateViews();
    }
}
