/*
 * Holds a pair of connection settings, an id and a chat server address, both strings. The pair can
 * be parceled between Android components. checkNullable fills in whichever is missing, and the two
 * strings are written and read in the same order.
 */
package com.jallelor.cupist.network.json.noti;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonNTConnectionInfo implements Parcelable {
    public String		id;						// 기본값 "0"
    public String		chat_server_url;		// 연결할 chat server url

    /**
     * Only nulls are replaced, and an empty id is kept as it is; chat_server_url falls back to the
     * empty string.
     */
    public void checkNullable() {
        if(id == null)
        {
            id = "0";
        }
        if(chat_server_url == null)
        {
            chat_server_url = "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(chat_server_url);
    }

    public static final Creator<JsonNTConnectionInfo> CREATOR = new Creator<JsonNTConnectionInfo>() {
        public JsonNTConnectionInfo createFromParcel(Parcel in) {
            // Reads id, then chat_server_url, as written; swapping them would put the address into
            // id, and no defaults are applied.
            JsonNTConnectionInfo data = new JsonNTConnectionInfo();
            data.id = in.readString();
            data.chat_server_url = in.readString();
            return data;
        }

        @Override
        public JsonNTConnectionInfo[] newArray(int i) {
            return new JsonNTConnectionInfo[i];
        }
    };
}
