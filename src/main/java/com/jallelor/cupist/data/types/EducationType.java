/*
 * Maps education levels between server codes, localized labels and parcel form, and builds a
 * checked selection list for a picker. Gson reads and writes each constant by its code through the
 * SerializedName annotations. getDesc resolves the label resource at call time. getSelectableItems
 * turns every selectable value into a ResourceSelectionItem keyed by its ordinal. Parceling stores
 * only the ordinal, so the writing and reading sides must share the same constant order.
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

@Deprecated
public enum EducationType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("UE01") HIGH_SCHOOL("UE01", R.string.education_highschool),
    @SerializedName("UE02") COLLEGE("UE02", R.string.education_college),
    @SerializedName("UE03") UNIVERSITY("UE03", R.string.education_university),
    @SerializedName("UE04") MASTER("UE04", R.string.education_master),
    @SerializedName("UE05") DOCTOR("UE05", R.string.education_doctor),
    @SerializedName("UE06") ETC("UE06", R.string.education_etc);

    public static final Creator<EducationType> CREATOR = new Creator<EducationType>() {
        @Override
        public EducationType createFromParcel(Parcel source) {
            // Reads back the ordinal written by writeToParcel. Reordering or inserting constants
            // changes which value a stored ordinal maps to, and an int outside 0..5 throws
            // ArrayIndexOutOfBoundsException.
            return EducationType.values()[source.readInt()];
        }

        @Override
        public EducationType[] newArray(int size) {
            return new EducationType[size];
        }
    };

    private String code;
    private int descRes;

    EducationType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    @Override
    public String getCode() {
        // Every constant sets code from a literal, so the empty-string fallback only matters if a
        // constant is added with a null code.
        return code != null ? code : "";
    }

    @Override
    public String getDesc() {
        try {
            // A zero resource id falls back to the raw code, as does any runtime failure of
            // GlamApp.appResources while resolving the string.
            return descRes != 0 ? GlamApp.appResources.getString(descRes) : code;
        } catch (java.lang.RuntimeException e) {
            return code;
        }
    }

    public static EducationType[] getSelectableTypes() {
        return EducationType.values();
    }

    public static EducationType[] getViewableTypes() {
        return EducationType.values();
    }

    /**
     * Item ids are ordinals, from HIGH_SCHOOL at 0 to ETC at 5. A null selectedItem leaves every
     * item unchecked; any non-null value checks exactly its own item.
     */
    public static List<AbstractSelectionItem> getSelectableItems(EducationType selectedItem) {
        List<AbstractSelectionItem> items = new ArrayList<AbstractSelectionItem>();
        for (EducationType value : EducationType.getSelectableTypes()) {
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

}
