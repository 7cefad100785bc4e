/*
 * Describes the in-app gem products. Each constant ties a store product id to a UsagePointType
 * code, a purchase code, an event code, a base point amount, an optional label drawable and a
 * consumable flag. The static helpers list product ids, split the constants into the five
 * consumable and four non-consumable ones, and map a product id back to its constant. getPoint
 * asks PrefManager for the amount keyed by the purchase code, passing the built-in amount along.
 * Ordinals back the parcel form.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.local.PrefManager;

import java.util.ArrayList;
import java.util.List;

public enum InappPurchaseType implements TypeUtils.Identifiable, Parcelable {
    /**
     * Regular products use one UsagePointType code for both code and purchaseCode, have no label
     * drawable (0) and are consumable.
     */
    INAPP_SKY("gem_sky", UsagePointType.PURCHASE_POINT_SKY_A.getCode(), UsagePointType.PURCHASE_POINT_SKY_A.getCode(), "android_bonus_1", UsagePointType.PURCHASE_POINT_SKY_A.getPoint(), 0, true),
    INAPP_AQUA("gem_aqua", UsagePointType.PURCHASE_POINT_AQUA_A.getCode(), UsagePointType.PURCHASE_POINT_AQUA_A.getCode(), "android_bonus_2", UsagePointType.PURCHASE_POINT_AQUA_A.getPoint(), 0, true),
    INAPP_CYAN("gem_cyan", UsagePointType.PURCHASE_POINT_CYAN_A.getCode(), UsagePointType.PURCHASE_POINT_CYAN_A.getCode(), "android_bonus_3", UsagePointType.PURCHASE_POINT_CYAN_A.getPoint(), 0, true),
    INAPP_BLUE("gem_blue", UsagePointType.PURCHASE_POINT_BLUE_A.getCode(), UsagePointType.PURCHASE_POINT_BLUE_A.getCode(), "android_bonus_4", UsagePointType.PURCHASE_POINT_BLUE_A.getPoint(), 0, true),
    INAPP_NAVY("gem_navy", UsagePointType.PURCHASE_POINT_NAVY_A.getCode(), UsagePointType.PURCHASE_POINT_NAVY_A.getCode(), "android_bonus_5", UsagePointType.PURCHASE_POINT_NAVY_A.getPoint(), 0, true),
    /**
     * Welcome and first-purchase variants keep their own code and point. They share the
     * purchaseCode and eventCode of the matching regular SKY or CYAN product, show the event
     * label, and are not consumable.
     */
    INAPP_WELCOME_SKY("gem_sky_welcome", UsagePointType.PURCHASE_POINT_WELCOME_SKY.getCode(), UsagePointType.PURCHASE_POINT_SKY_A.getCode(), "android_bonus_1", UsagePointType.PURCHASE_POINT_WELCOME_SKY.getPoint(), R.drawable.ic_label_event_large_50x17, false),
    INAPP_WELCOME_CYAN("gem_cyan_welcome", UsagePointType.PURCHASE_POINT_WELCOME_CYAN.getCode(), UsagePointType.PURCHASE_POINT_CYAN_A.getCode(), "android_bonus_3", UsagePointType.PURCHASE_POINT_WELCOME_CYAN.getPoint(), R.drawable.ic_label_event_large_50x17, false),
    INAPP_FIRST_SKY("gem_sky_first", UsagePointType.PURCHASE_POINT_FIRST_SKY.getCode(), UsagePointType.PURCHASE_POINT_SKY_A.getCode(), "android_bonus_1", UsagePointType.PURCHASE_POINT_FIRST_SKY.getPoint(), R.drawable.ic_label_event_large_50x17, false),
    INAPP_FIRST_CYAN("gem_cyan_first", UsagePointType.PURCHASE_POINT_FIRST_CYAN.getCode(), UsagePointType.PURCHASE_POINT_CYAN_A.getCode(), "android_bonus_3", UsagePointType.PURCHASE_POINT_FIRST_CYAN.getPoint(), R.drawable.ic_label_event_large_50x17, false),
    ;

    public static final Creator<InappPurchaseType> CREATOR = new Creator<InappPurchaseType>() {
        @Override
        public InappPurchaseType createFromParcel(Parcel source) {
            // The stored ordinal must lie in 0..8; reordering the constants changes what old
            // parcels decode to.
            return InappPurchaseType.values()[source.readInt()];
        }

        @Override
        public InappPurchaseType[] newArray(int size) {
            return new InappPurchaseType[size];
        }
    };
    private String productId;
    private String code;
    private String purchaseCode;
    private String eventCode;
    private int point;
    private int labelDrawableRes;
    /**
     * Decides whether a constant is returned by getConsumablePurchaseTypes or by
     * getNoneConsumablePurchaseTypes.
     */
    private boolean consumable;

    InappPurchaseType(String productId, String code, String purchaseCode, String eventCode, int point, int labelDrawableRes, boolean consumable) {
        this.productId = productId;
        this.code = code;
        this.purchaseCode = purchaseCode;
        this.eventCode = eventCode;
        this.point = point;
        this.labelDrawableRes = labelDrawableRes;
        this.consumable = consumable;
    }

    @Override
    public String getCode() {
        // Unlike the other types in this package, returns code without a null fallback; the value
        // comes straight from UsagePointType.getCode.
        return code;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    /**
     * Returns all nine ids in declaration order, consumable and non-consumable alike.
     */
    public static List<String> getProductIds() {
        List<String> temp = new ArrayList<>();
        for (InappPurchaseType value : InappPurchaseType.values()) {
            temp.add(value.getProduct());
        }
        return temp;
    }

    public String getProduct() {
        return productId;
    }

    public int getLabelDrawableRes() {
        return labelDrawableRes;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getPoint() {
        // Because the key is purchaseCode, a welcome or first variant is looked up under its
        // regular product's code. For example, INAPP_WELCOME_SKY uses PURCHASE_POINT_SKY_A's code,
        // while the amount passed along comes from PURCHASE_POINT_WELCOME_SKY.
        int randomPoint = PrefManager.getInstance().getEarningPoint(getPurchaseCode(), point);
        return randomPoint;
    }

    public static List<InappPurchaseType> getConsumablePurchaseTypes() {
        List<InappPurchaseType> temp = new ArrayList<>();
        for (InappPurchaseType value : InappPurchaseType.values()) {
            if (value.getConsumable()) {
                temp.add(value);
            }
        }
        return temp;
    }

    public static List<InappPurchaseType> getNoneConsumablePurchaseTypes() {
        List<InappPurchaseType> temp = new ArrayList<>();
        for (InappPurchaseType value : InappPurchaseType.values()) {
            if (!value.getConsumable()) {
                temp.add(value);
            }
        }
        return temp;
    }

    /**
     * Matches productId exactly and case-sensitively. A null or unknown id returns null, so
     * callers must check the result.
     */
    public static InappPurchaseType toEnum(String product) {
        for (InappPurchaseType value : InappPurchaseType.values()) {
            if (value.getProduct().equals(product)) {
                return value;
            }
        }
        return null;
    }

    public boolean getConsumable() {
        return consumable;
    }
}
