/*
 * Enumerates account withdrawal reasons, each tied to a server code that Gson uses as its JSON
 * name. Most reasons also have a string resource for display text. The four entries built without
 * a resource make getDesc return their raw code, and they are left out of getSelectableTypes,
 * which also fixes the order the reasons are offered in. getViewableTypes returns every entry.
 * Parceling writes only the ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum AccountOutType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("AC00")
    GOT_LOVER("AC00", R.string.reason_withdrawal_got_lover),
    @SerializedName("AC01")
    @Deprecated
    GOT_LOVER_OUTSIDE("AC01"),
    @SerializedName("AC02")
    NOT_MET_FAVORITE("AC02", R.string.reason_withdrawal_not_met_favorite),
    @SerializedName("AC03")
    @Deprecated
    CONCENTRATE_WORK("AC03"),
    @SerializedName("AC04")
    @Deprecated
    RISK_PRIVACY("AC04"),
    @SerializedName("AC05")
    @Deprecated
    SERVICE_RELIABILITY("AC05"),
    @SerializedName("AC06")
    SIGNUP_FOR_RATE("AC06", R.string.reason_withdrawal_signup_for_rate),
    @SerializedName("AC07")
    NO_REASON("AC07", R.string.reason_withdrawal_no_reason),
    @SerializedName("AC08")
    TOO_EXPENSIVE("AC08", R.string.reason_withdrawal_too_expensive),
    @SerializedName("AC09")
    REPEATED_NOTIFICATION("AC09", R.string.reason_withdrawal_repeated_notification);
    
    public static final Creator<AccountOutType> CREATOR = new Creator<AccountOutType>() {
        @Override
        public AccountOutType createFromParcel(Parcel in) {
            // Reads back the ordinal written by writeToParcel, so the constant order must match on
            // both sides. An out-of-range int throws ArrayIndexOutOfBoundsException.
            return AccountOutType.values()[in.readInt()];
        }

        @Override
        public AccountOutType[] newArray(int size) {
            return new AccountOutType[size];
        }
    };
    private String code;
    private int descRes;

    private AccountOutType(String code) {
        this.code = code;
        // A descRes of zero marks "no resource", and getDesc then falls back to the code.
        this.descRes = 0;
    }

    private AccountOutType(String code, int descRes) {
        this.code = code;
        this.descRes = descRes;
    }

    public static AccountOutType[] getSelectableTypes() {
        // NO_REASON comes first here although it is declared later; callers receive the reasons in
        // this array's order, not in declaration order.
        return new AccountOutType[]{NO_REASON, GOT_LOVER, NOT_MET_FAVORITE, SIGNUP_FOR_RATE, TOO_EXPENSIVE, REPEATED_NOTIFICATION};
    }

    public static AccountOutType[] getViewableTypes() {
        return values();
    }

    @Override
    public String getCode() {
        return this.code == null ? "" : this.code;
    }

    @Override
    public String getDesc() {
        String desc;
        try {
            // getString can throw a RuntimeException, for example when appContext is null or the
            // id is missing. The catch then yields the code, so GOT_LOVER would show "AC00".
            desc = this.descRes != 0 ? GlamApp.appContext.getString(this.descRes) : this.code;
        } catch (RuntimeException e) {
            desc = this.code;
        }
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
