/*
 * Builds the special-like variant of the gem-purchase dialog. The constructor takes the event info
 * out of a free-count answer, and onCreate fills the profile layout with the stored nickname and
 * photo after the base dialog is set up.
 */
package store.popup;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;

import app.common.util.ImageLoader;

/**
 * Gem purchase popup shown before a special like while a free-like event runs: the member's photo
 * and nickname above the event's products.
 */
public class GemPurchaseSelroViaDialog extends GemPurchaseDialog {
    private final ImageLoader imageLoader;
    private final String nickname;
    private final String photoPath;

    public GemPurchaseSelroViaDialog(Activity activity, ImageLoader imageLoader, String nickname, String photoPath, FreeCountResponse freeCountResponse, StatisticsUsageType usageType) {
        // Without a free-count answer the base dialog receives no event info.
        super(activity,
                freeCountResponse != null ? freeCountResponse.data.event_info : null,
                usageType);
        // Stored until onCreate, which runs later and is the first point where the views exist.
        this.imageLoader = imageLoader;
        this.nickname = nickname;
        this.photoPath = photoPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first: listeners, views and the profile row are looked up inside it.
        setContentLayout(R.layout.dialog_purchase_profile);
        setListeners();
        updateViews();
        ((TextView) findViewById(R.id.textNickname)).setText(nickname);
        // The photo path is handed to the loader unchanged, with no URL expansion.
        imageLoader.load((ImageView) findViewById(R.id.imageProfile), photoPath);
    }
}
