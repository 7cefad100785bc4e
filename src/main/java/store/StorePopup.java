/*
 * Opens the shared gem-purchase dialog with the user's own photo. Event info without a category is
 * dropped before it reaches GemPurchaseDialog, and onCreate adds the profile layout and image on
 * top of the base dialog.
 */
package store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;

import app.common.util.ImageLoader;
import app.common.util.ImageUrlHelper;
import store.popup.GemPurchaseDialog;

/**
 * Gem purchase popup shown when the points for a paid action run short: the user's own photo above
 * the products of the running event (or the regular ones when there is none).
 */
public class StorePopup extends GemPurchaseDialog {
    private final ImageLoader imageLoader;
    private final String photoPath;

    public StorePopup(Activity activity, ImageLoader imageLoader, String photoPath, EventInfoResponse eventInfo, StatisticsUsageType usageType) {
        // An answer without a category is no running event: the dialog shows the regular products and no countdown.
        super(activity, eventInfo != null && eventInfo.category != null ? eventInfo : null, usageType);
        this.imageLoader = imageLoader;
        this.photoPath = photoPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first: listeners, views and the photo are looked up inside it.
        setContentLayout(R.layout.dialog_purchase_profile);
        setListeners();
        updateViews();
        // The layout's nickname line is hidden, leaving only the photo above the products.
        findViewById(R.id.textNickname).setVisibility(View.GONE);
        // photoPath is expanded to a full URL with ImageUrlHelper before loading, unlike the other
        // profile popups, which pass their path or URL to the loader unchanged.
        imageLoader.load((ImageView) findViewById(R.id.imageProfile), ImageUrlHelper.toFullUrl(photoPath));
    }
}
