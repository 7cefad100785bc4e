/*
 * Names the twelve zodiac signs the server sends as "CT00" through "CT11", each with a string
 * resource for its localized name. getDesc turns the resource into text through the app context
 * and falls back to the code on failure, and both selection helpers return all twelve constants
 * unfiltered. Parcels carry the ordinal, which equals the number in the code because the constants
 * are declared in code order, so "CT05" is ordinal 5.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum ConstellationType implements TypeUtils.Identifiable, Parcelable {
    /**
     * The order starts at Aquarius rather than Aries, and both the ordinals and the codes follow
     * it, so reordering here changes what parcelled values mean.
     */
    @SerializedName("CT00") AQR("CT00", R.string.constellation_aquarius),       // 물병자리
    @SerializedName("CT01") PSC("CT01", R.string.constellation_pisces),         // 물고기 자리
    @SerializedName("CT02") ARI("CT02", R.string.constellation_aries),          // 양자리
    @SerializedName("CT03") TAU("CT03", R.string.constellation_taurus),         // 황소자리
    @SerializedName("CT04") GEM("CT04", R.string.constellation_gemini),         // 쌍둥이자리
    @SerializedName("CT05") CNC("CT05", R.string.constellation_cancer),         // 게자리
    @SerializedName("CT06") LEO("CT06", R.string.constellation_leo),            // 사자자리
    @SerializedName("CT07") VIR("CT07", R.string.constellation_virgo),          // 처녀자리
    @SerializedName("CT08") LIB("CT08", R.string.constellation_libra),          // 천칭자리
    @SerializedName("CT09") SCO("CT09", R.string.constellation_antares),        // 전갈자리
    @SerializedName("CT10") SGR("CT10", R.string.constellation_sagittarius),    // 사수자리
    @SerializedName("CT11") CAP("CT11", R.string.constellation_capricomus);     // 염소자리

    private String code;
    private int descRes;

    ConstellationType(String code, int descRes){
        this.code = code;
        this.descRes = descRes;
    }

    public static ConstellationType[] getSelectableTypes() {
        return values();
    }

    public static ConstellationType[] getViewableTypes() {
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
            // No constant here has a descRes of 0, so the code is returned only when getString
            // throws a RuntimeException, such as on a missing resource.
            desc = (descRes == 0) ? desc : GlamApp.context.getString(descRes);
        } catch (RuntimeException e) {
            // 혹시 번역 안되어 있어서 리소스가 없는 경우 코드가 출력 되도록 처리.
            desc = code;
        }

        return desc;
    }


    //----- Parcelable -----//
    public static final Creator<ConstellationType> CREATOR = new Creator<ConstellationType>() {
        @Override
        public ConstellationType createFromParcel(Parcel in) {
            // Reads back the int from writeToParcel; a value outside 0 to 11 throws
            // ArrayIndexOutOfBoundsException.
            return ConstellationType.values()[in.readInt()];
        }

        @Override
        public ConstellationType[] newArray(int size) {
            return new ConstellationType[size];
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
