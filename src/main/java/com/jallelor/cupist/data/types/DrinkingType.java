/*
 * Describes drinking habits as a "no matter" option, NOTHING, plus three codes "DR00" to "DR02",
 * each paired with a string resource. getSelectableTypes drops NOTHING unless the caller allows
 * it, and getSelectableItems wraps that list into selection items with localized text and the
 * current value checked. getDesc resolves the resource and falls back to the code, and parcels
 * hold only the ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.guide.model.AbstractSelectionItem;
import app.guide.model.ResourceSelectionItem;

public enum DrinkingType implements TypeUtils.Identifiable, Parcelable {
    /**
     * Declaration order runs from NEVER to MANY, the reverse of the code numbers, and both the
     * lists and the ordinals follow it: NEVER is ordinal 1 but has code "DR02".
     */
    @SerializedName("N")    NOTHING("N", R.string.match_preferences_no_matter),     // 상관없음
    @SerializedName("DR02") NEVER("DR02", R.string.drinking_do_not),               // 안함
    @SerializedName("DR01") SOMETIME("DR01", R.string.drinking_sometimes),         // 가끔
    @SerializedName("DR00") MANY("DR00", R.string.drinking_often);                 // 종종

    private String code;
    private int descRes;

    DrinkingType(String code, int descRes){
        this.code  = code;
        this.descRes   = descRes;
    }

    /**
     * With canNothing false and defaultObject NOTHING, no item is checked because NOTHING is left
     * out; a null default also checks none.
     */
    public static List<AbstractSelectionItem> getSelectableItems(DrinkingType defaultObject, boolean canNothing) {
        List<AbstractSelectionItem> types = new ArrayList<AbstractSelectionItem>();

        for (DrinkingType type : DrinkingType.getSelectableTypes(canNothing)) {
            AbstractSelectionItem item = new ResourceSelectionItem(type.ordinal(), type.getDesc());

            if (type == defaultObject) {
                item.checked = true;
            }

            types.add(item);
        }

        return types;
    }

    public static DrinkingType[] getSelectableTypes(boolean canNothing) {
        List<DrinkingType> types = new ArrayList<>();

        for (DrinkingType type : DrinkingType.values()) {
            // For example, canNothing false yields NEVER, SOMETIME and MANY, three entries, while
            // true yields all four with NOTHING first.
            if (!canNothing && type == NOTHING) {
                continue;
            }

            types.add(type);
        }

        return (DrinkingType[]) types.toArray(new DrinkingType[types.size()]);
    }

    public static DrinkingType[] getViewableTypes() {
        return values();
    }


    //----- TypeUtils.Identifiable -----//
    @Override
    public String getCode() {
        return (code == null) ? "" : code;
    }

    @Override
    public String getDesc() {
        String desc = code;

        try {
            desc = (descRes == 0) ? desc : GlamApp.context.getString(descRes);
        } catch (RuntimeException e) {
            // 혹시 번역 안되어 있어서 리소스가 없는 경우 코드가 출력 되도록 처리.
            desc = code;
        }

        return desc;
    }


    //----- Parcelable -----//
    public static final Creator<DrinkingType> CREATOR = new Creator<DrinkingType>() {
        @Override
        public DrinkingType createFromParcel(Parcel in) {
            // The ordinals include NOTHING, so valid parcel values are 0 to 3.
            return DrinkingType.values()[in.readInt()];
        }

        @Override
        public DrinkingType[] newArray(int size) {
            return new DrinkingType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
