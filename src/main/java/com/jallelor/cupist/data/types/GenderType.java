/*
 * Maps the gender codes M and F between server strings, localized labels and parcel ordinals, and
 * builds a checked selection list. It also resolves the current user's gender from the code kept
 * in PrefManager. getMeGenderType looks that stored code up through TypeUtils.getByCode, then
 * either returns the result as-is or substitutes MALE when it is null.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.local.PrefManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.guide.model.AbstractSelectionItem;
import app.guide.model.ResourceSelectionItem;

@Deprecated
public enum GenderType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("M") MALE("M", R.string.male),
    @SerializedName("F") FEMALE("F", R.string.female);

    public static final Creator<GenderType> CREATOR = new Creator<GenderType>() {
        @Override
        public GenderType createFromParcel(Parcel source) {
            // Ordinal 0 is MALE and 1 is FEMALE; any other int throws
            // ArrayIndexOutOfBoundsException.
            return GenderType.values()[source.readInt()];
        }

        @Override
        public GenderType[] newArray(int size) {
            return new GenderType[size];
        }
    };

    private String code;
    private int descRes;

    GenderType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    @Override
    public String getCode() {
        return code != null ? code : "";
    }

    @Override
    public String getDesc() {
        try {
            return descRes != 0 ? GlamApp.appResources.getString(descRes) : code;
        } catch (java.lang.RuntimeException e) {
            return code;
        }
    }

    public static GenderType[] getSelectableTypes() {
        return GenderType.values();
    }

    public static GenderType[] getViewableTypes() {
        return GenderType.values();
    }

    /**
     * Item ids are ordinals, so MALE is 0 and FEMALE is 1. Passing null marks neither item.
     */
    public static List<AbstractSelectionItem> getSelectableItems(GenderType selectedItem) {
        List<AbstractSelectionItem> items = new ArrayList<AbstractSelectionItem>();
        for (GenderType value : GenderType.getSelectableTypes()) {
            AbstractSelectionItem item = new ResourceSelectionItem(value.ordinal(), value.getDesc());
            if (value == selectedItem) item.checked = true;
            items.add(item);
        }
        return items;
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
     * Never returns null, because it falls back to MALE.
     */
    public static GenderType getMeGenderType() {
        return getMeGenderType(false);
    }

    /**
     * With isNullableInternal true, a null lookup result comes back as null, so callers can tell
     * an unknown gender from a real MALE. With false, the same case yields MALE.
     */
    public static GenderType getMeGenderType(boolean isNullableInternal) {
        GenderType meGenderType = TypeUtils.getByCode(GenderType.class, PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_GENDER_CODE));
        return isNullableInternal ? meGenderType : (meGenderType == null ? GenderType.MALE : meGenderType);
    }

}
