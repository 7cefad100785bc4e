/*
 * Holds a user's id, nickname, two picture paths and level as strings, and carries them between
 * Android components as a Parcelable. checkNullable replaces nulls with defaults. CREATOR rebuilds
 * an instance by reading the strings in the same order that writeToParcel writes them.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonNTUser implements Parcelable{

    /* BEGIN variables */
    public String id;

    public String picture_path;
    public String picture_path_small;

    public String nickname;
    public String level;
    /* END variables */


    public void checkNullable() {
        // The picture paths and nickname default to empty strings, while id and level default to
        // "0" instead.
        if (picture_path == null) {
            picture_path = "";
        }
        if (picture_path_small == null) {
            picture_path_small = "";
        }
        if (nickname == null) {
            nickname = "";
        }
        if (id == null) {
            id = "0";
        }
        if (level == null) {
            level = "0";
        }
    }

    /**
     * Reads id, nickname, picture_path, picture_path_small and level in exactly the order
     * writeToParcel writes them, so reordering one side without the other swaps field values. A
     * null written as a string comes back as null, so call checkNullable again if defaults are
     * needed.
     */
    public static final Creator<JsonNTUser> CREATOR = new Creator<JsonNTUser>() {
        public JsonNTUser createFromParcel(Parcel source) {
            JsonNTUser member = new JsonNTUser();
            member.id = source.readString();
            member.nickname = source.readString();
            member.picture_path = source.readString();
            member.picture_path_small = source.readString();
            member.level = source.readString();

            return member;
        }

        public JsonNTUser[] newArray(int size) {
            return new JsonNTUser[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(picture_path);
        dest.writeString(picture_path_small);
        dest.writeString(level);
    }
}
