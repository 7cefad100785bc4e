/*
 * Builds the profile-unlock variant of the gem-purchase dialog. The event info goes to
 * GemPurchaseDialog as given, and onCreate sets the profile layout, runs the base listeners and
 * view updates, and then fills the nickname and photo.
 */
package storepopup;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;
import com.jallelor.cupist.statistics.data.StatisticsUsageType;

import app.common.util.ImageLoader;
import store.popup.GemPurchaseDialog;

/**
 * Gem purchase popup shown before unlocking a profile while a store event runs: the member's photo
 * and nickname above the event's products.
 */
public class ProfileUnlockPopup extends GemPurchaseDialog {
    private final ImageLoader imageLoader;
    private final String imageUrl;
    private final String nickname;

    public ProfileUnlockPopup(Activity activity, ImageLoader imageLoader, String imageUrl, String nickname, EventInfoResponse eventInfo, StatisticsUsageType usageType) {
        // Unlike StorePopup, an event answer without a category is passed on here as it is.
        super(activity, eventInfo, usageType);
        this.imageLoader = imageLoader;
        this.imageUrl = imageUrl;
        this.nickname = nickname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setListeners and updateViews, because findViews has to
        // resolve the product views first.
        setLayoutResource(R.layout.dialog_purchase_profile);
        setListeners();
        updateViews();
        ((TextView) findViewById(R.id.textNickname)).setText(nickname);
        // imageUrl goes to the loader unchanged; the nickname view is cast and used directly, so
        // the layout has to contain both views.
        imageLoader.load((ImageView) findViewById(R.id.imageProfile), imageUrl);
    }
}
