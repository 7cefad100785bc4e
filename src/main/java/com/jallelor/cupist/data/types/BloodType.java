/*
 * Models the four blood types the server sends as "A", "B", "AB" and "O", each paired with a
 * string resource for display. getDesc resolves that resource through the app context and falls
 * back to the code when the lookup fails. getSelectableItems wraps every constant and its text
 * into a selection item, with the caller's current value pre-checked. Parcels carry only the
 * ordinal, which CREATOR uses to index values().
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

public enum BloodType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("A")  A("A", R.string.blood_type_a),     // A 형
    @SerializedName("B")  B("B", R.string.blood_type_b),     // B 형
    @SerializedName("AB") AB("AB", R.string.blood_type_ab),  // AB 형
    @SerializedName("O")  O("O", R.string.blood_type_o);     // O 형

    private String code;
    private int descRes;

    BloodType(String code, int descRes){
        this.code  = code;
        this.descRes   = descRes;
    }

    /**
     * Builds one item per constant in declaration order (A, B, AB, O); passing null checks none of
     * them, and passing O checks only the fourth item.
     */
    public static List<AbstractSelectionItem> getSelectableItems(BloodType defaultObject) {
        List<AbstractSelectionItem> types = new ArrayList<AbstractSelectionItem>();

        for (BloodType type : BloodType.getSelectableTypes()) {
            // The item id is the constant's ordinal, which is also its index into values().
            AbstractSelectionItem item = new ResourceSelectionItem(type.ordinal(), type.getDesc());

            if (type == defaultObject) {
                item.checked = true;
            }

            types.add(item);
        }

        return types;
    }

    public static BloodType[] getSelectableTypes() {
        return values();
    }

    public static BloodType[] getViewableTypes() {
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
            // A descRes of 0 means there is no resource and keeps the code; otherwise the
            // localized string replaces it.
            desc = (descRes == 0) ? desc : GlamApp.context.getString(descRes);
        } catch (RuntimeException e) {
            // 혹시 번역 안되어 있어서 리소스가 없는 경우 코드가 출력 되도록 처리.
            desc = code;
        }

        return desc;
    }


    //----- Parcelable -----//
    public static final Creator<BloodType> CREATOR = new Creator<BloodType>() {
        @Override
        public BloodType createFromParcel(Parcel in) {
            return BloodType.values()[in.readInt()];
        }

        @Override
        public BloodType[] newArray(int size) {
            return new BloodType[size];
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
