/*
 * Builds the gem purchase dialog on the dialog_purchase_match_target layout and takes all of its
 * behavior from GemPurchaseDialog. The layout is set in onCreate before the listeners are wired
 * and the views drawn, since both use its views.
 */
package store.popup;

import android.app.Activity;
import android.os.Bundle;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;
import com.jallelor.cupist.data.types.MatchTargetType;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;

/**
 *
 * Description : purchase gem dialog.
 */

//store.popup.MatchPurchaseDialog 와 같은 기능이나, 다른 레이아웃으로 다이얼로그를 생성
public class MatchTargetPurchaseDialog extends GemPurchaseDialog {
    public MatchTargetPurchaseDialog(Activity activity, MatchTargetType targetType, EventInfoResponse eventInfoResponse, StatisticsUsageType usageType) {
        super(activity, eventInfoResponse, usageType);

        // Sets the same timer format the base constructor already set.
        setSubtitleResId(R.string.popup_induce_event_subtitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutResource(R.layout.dialog_purchase_match_target);
        setListeners();
        updateViews();
    }
}
