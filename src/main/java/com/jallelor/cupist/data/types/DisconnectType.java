/*
 * Lists the five disconnect reasons, coded "CD00" to "CD04" for the server, each with a string
 * resource for the sentence shown. Both selection helpers return all five in declaration order,
 * which matches code order. getDesc resolves the text and falls back to the code, and parcels
 * store only the ordinal, read back by indexing values().
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

// DisConnect 사유
public enum DisconnectType implements TypeUtils.Identifiable, Parcelable {
    @SerializedName("CD00") NO_ANSWER("CD00", R.string.reason_unmatch_no_reply),                // 답장이 없어요.
    @SerializedName("CD01") NOT_MY_TYPE("CD01", R.string.reason_unmatch_not_my_style),          // 내 스타일이 아니에요.
    @SerializedName("CD02") NOT_SINCERE_ANSWERS("CD02", R.string.reason_unmatch_insincere_reply), // 답장이 성실하지 않아요.
    @SerializedName("CD03") INAPPROPRIATE_MESSAGE("CD03", R.string.reason_unmatch_inappropriate_message), // 예의에 어긋난 메시지를 보냈어요.
    @SerializedName("CD04") INAPPROPRIATE_OFFLINE("CD04", R.string.reason_unmatch_bad_behavior_offline); // 오프라인에서 예의에 어긋난 행동을 했어요.

    private String code;
    private int descRes;

    DisconnectType(String code, int descRes){
        this.code = code;
        this.descRes = descRes;
    }

    /**
     * Returns values() itself, which is a fresh array on each call, so a caller may change it
     * without affecting the enum.
     */
    public static DisconnectType[] getSelectableTypes() {
        return values();
    }

    public static DisconnectType[] getViewableTypes() {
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
            // Each constant has a non-zero descRes, so the code is returned only when getString
            // throws, for example on a missing resource.
            desc = (descRes == 0) ? desc : GlamApp.context.getString(descRes);
        } catch (RuntimeException e) {
            // 혹시 번역 안되어 있어서 리소스가 없는 경우 코드가 출력 되도록 처리.
            desc = code;
        }

        return desc;
    }


    //----- Parcelable -----//
    public static final Creator<DisconnectType> CREATOR = new Creator<DisconnectType>() {
        @Override
        public DisconnectType createFromParcel(Parcel in) {
            return DisconnectType.values()[in.readInt()];
        }

        @Override
        public DisconnectType[] newArray(int size) {
            return new DisconnectType[size];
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
