/*
 * Holds one gem product's mutable state. update fills the Play details and server codes, while the
 * event bonus, purchase and offer fields are set directly, and copy gives a separate item carrying
 * all of it. isAvailable and getPriority derive from those fields, and getRemainingTime measures
 * the offer end against a clock adjusted by DateDiffUtils.
 */
package store;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.jallelor.cupist.R;

import java.util.Date;

import app.common.util.DateDiffUtils;

/**
 * One gem product of the store: its Play product details, the server codes of its
 * InappPurchaseType (set by update), the store-event bonus layered on it (PurchaseItemsImpl) and
 * its purchase state. PurchaseItemsImpl keeps one shared instance per type and mutates it.
 */
public class StoreItem {
    /**
     * Null until update passes loaded details; isAvailable is false while it is null.
     */
    public SkuDetails skuDetails;
    public String code;
    public String purchaseCode;
    public String eventCode;
    /** Base gem amount of the product. */
    public int point;
    public boolean consumable;
    public int labelDrawableRes;
    /** Bonus gems of the current store event. */
    public int bonus;
    public String eventId;
    /** Offer bonus the item was bought under; kept with a pending purchase and sent with the receipt. */
    public String bonusType;
    public int bonusPoint;
    public boolean featured;
    public int color;
    /** Set on an item rebuilt from a stored pending purchase. */
    public boolean restoring;

    private boolean targeted;
    private boolean purchased;
    @Nullable
    private Date startAt;
    @Nullable
    private Date endAt;

    /**
     * No colour is set here: color stays 0 until init runs, which the Resources constructor does
     * at once.
     */
    public StoreItem() {
    }

    public StoreItem(Resources resources) {
        init(resources);
    }

    /** The item's colour starts as the store's sky colour; a store event may set another. */
    public void init(Resources resources) {
        color = resources.getColor(R.color.guide_glam_sky);
    }

    /**
     * Replaces only the product fields; bonus, event, purchase state and offer dates keep their
     * values, so calling it again leaves the event data in place.
     */
    public void update(SkuDetails skuDetails, String code, String purchaseCode, String eventCode, int point,
                       boolean consumable, int labelDrawableRes) {
        this.skuDetails = skuDetails;
        this.code = code;
        this.purchaseCode = purchaseCode;
        this.eventCode = eventCode;
        this.point = point;
        this.consumable = consumable;
        this.labelDrawableRes = labelDrawableRes;
    }

    /** A copy that shares the product details and codes; its state can be changed on its own. */
    public StoreItem copy() {
        // The new item skips init, so its colour comes only from the copied field.
        StoreItem item = new StoreItem();
        item.update(skuDetails, code, purchaseCode, eventCode, point, consumable, labelDrawableRes);
        item.bonus = bonus;
        item.eventId = eventId;
        item.bonusType = bonusType;
        item.bonusPoint = bonusPoint;
        item.featured = featured;
        item.color = color;
        item.restoring = restoring;
        item.targeted = targeted;
        item.purchased = purchased;
        // Assigned as references, so the copy and the original point at the same Date objects.
        item.startAt = startAt;
        item.endAt = endAt;
        return item;
    }

    /** Only a product the store knows (its details were loaded) can be bought. */
    public boolean isAvailable() {
        return skuDetails != null;
    }

    /** Items are listed by ascending gem amount. */
    public int getPriority() {
        // Ordering by point means, for example, a 100-gem item sorts before a 500-gem one.
        return point;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isTargeted() {
        return targeted;
    }

    public void setTargeted(boolean targeted) {
        this.targeted = targeted;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(@Nullable Date startAt) {
        this.startAt = startAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public void setEndAt(@Nullable Date endAt) {
        this.endAt = endAt;
    }

    /** Milliseconds left of the item's offer at the given (server) time; 0 when the offer has no end. */
    public long getRemainingTime(Date now) {
        // The end minus the given time: an end 30000 ms after now gives 30000, a time past the end
        // gives a negative value, and a null end gives 0.
        return endAt == null ? 0 : endAt.getTime() - now.getTime();
    }

    /** Milliseconds left of the item's offer now, by the server clock. */
    public long getRemainingTime() {
        // Builds the reference time from the device's millisecond clock as adjusted by
        // DateDiffUtils, then defers to the overload above.
        return getRemainingTime(new Date(DateDiffUtils.adjustToServerTime(System.currentTimeMillis())));
    }
}
