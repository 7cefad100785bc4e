/*
 * Maps each refund item code found in JSON to an enum constant that holds a description string
 * resource and an integer point value. Gson picks the constant by its @SerializedName value, which
 * is the same string the constant stores as its code, so getCode returns what was deserialized.
 * getDesc turns the resource into display text through the shared GlamApp resources. The
 * Parcelable pair sends a constant as its ordinal.
 */
package com.jallelor.cupist.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.TypeUtils;
import com.google.gson.annotations.SerializedName;

public enum MalicRefundType implements TypeUtils.Identifiable, Parcelable {
    //해금
    @SerializedName("m_unlock_high")
    UNLOCK_HIGH_M("m_unlock_high", R.string.more_info_refunds_items_view_profile, 1),
    @SerializedName("f_unlock_high")
    UNLOCK_HIGH_F("f_unlock_high", R.string.more_info_refunds_items_view_profile, 1),
    @SerializedName("m_like")
    LIKE_M("m_like", R.string.more_info_refunds_items_like, 1),
    @SerializedName("f_like")
    LIKE_F("f_like", R.string.more_info_refunds_items_like, 1),
    @SerializedName("m_special_like")
    SPECIAL_LIKE_M("m_special_like", R.string.more_info_refunds_items_special_like, 2),
    @SerializedName("f_special_like")
    SPECIAL_LIKE_F("f_special_like", R.string.more_info_refunds_items_special_like, 2),
    @SerializedName("m_chat")
    CHAT_M("m_chat", R.string.more_info_refunds_items_open_chat, 3),
    @SerializedName("f_chat")
    CHAT_F("f_chat", R.string.more_info_refunds_items_open_chat, 3),
    // 무료 차감 항목
    @SerializedName("free_like")
    FREE_LIKE("free_like", R.string.more_info_refunds_items_like, 0),
    @SerializedName("free_chat")
    FREE_CHAT("free_chat", R.string.more_info_refunds_items_open_chat, 0),
    @SerializedName("m_unlock_like_bonus")
    UNLOCK_LIKE_BONUS_M("m_unlock_like_bonus", R.string.gem_history_view_profile, 1),
    @SerializedName("f_unlock_like_bonus")
    UNLOCK_LIKE_BONUS_F("f_unlock_like_bonus", R.string.gem_history_view_profile, 1),

    @SerializedName("m_relevance_unlock")
    RELEVANCE_UNLOCK_M("m_relevance_unlock", R.string.gem_history_view_profile, 1),
    @SerializedName("f_relevance_unlock")
    RELEVANCE_UNLOCK_F("f_relevance_unlock", R.string.gem_history_view_profile, 1),

    @SerializedName("m_blind_call_unlock")
    M_BLIND_CALL_UNLOCK("m_blind_call_unlock", R.string.gem_history_view_profile, 1),
    @SerializedName("f_blind_call_unlock")
    F_BLIND_CALL_UNLOCK("f_blind_call_unlock", R.string.gem_history_view_profile, 1),

    @SerializedName("m_mbti_unlock")
    M_MBTI_UNLOCK("m_mbti_unlock", R.string.gem_history_view_profile, 1),
    @SerializedName("f_mbti_unlock")
    F_MBTI_UNLOCK("f_mbti_unlock", R.string.gem_history_view_profile, 1),

    @SerializedName("m_add_intro_unlock")
    M_ADD_INTRO_UNLOCK("m_add_intro_unlock",
            R.string.gem_history_view_profile, 1),
    @SerializedName("f_add_intro_unlock")
    F_ADD_INTRO_UNLOCK("f_add_intro_unlock",
            R.string.gem_history_view_profile, 1),
    @SerializedName("m_profile_view_unlock")
    M_PROFILE_VIEW_UNLOCK("m_profile_view_unlock",
            R.string.gem_history_view_profile, 1);
    /**
     * Set once by the constructor; each annotation value matches its constant's code, so JSON
     * lookup and getCode agree.
     */
    private String code;
    private int descRes;
    private int point;

    MalicRefundType(String code, int descRes, int point) {
        this.code = code;
        this.descRes = descRes;
        this.point = point;
    }

    /**
     * 0 because the parcel holds only an int and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDesc() {
        // Falls back to the raw code when no resource id was given or when the lookup throws any
        // RuntimeException, such as a missing resource or unset app resources.
        try {
            return descRes != 0 ? GlamApp.appResources.getString(descRes) : code;
        } catch (RuntimeException e) {
            return code;
        }
    }

    @Override
    public String getCode() {
        // Gives an empty string instead of null so callers can use the code without a null check.
        return code != null ? code : "";
    }

    public int getPoint() {
        return point;
    }

    public static final Creator<MalicRefundType> CREATOR = new Creator<MalicRefundType>() {
        public MalicRefundType createFromParcel(Parcel source) {
            // Indexes values() with the int that writeToParcel wrote, so both sides depend on the
            // same constant order, and an int outside the array throws
            // ArrayIndexOutOfBoundsException.
            return MalicRefundType.values()[source.readInt()];
        }

        public MalicRefundType[] newArray(int size) {
            return new MalicRefundType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, so inserting or reordering constants changes which constant an
        // already written int maps back to.
        dest.writeInt(this.ordinal());
    }
}
