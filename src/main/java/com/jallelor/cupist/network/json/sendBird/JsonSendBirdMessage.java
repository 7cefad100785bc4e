/*
 * Holds a message body and type string and passes them between Android components as a Parcelable.
 * checkNullable turns either null into an empty string.
 */
package com.jallelor.cupist.network.json.sendBird;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonSendBirdMessage implements Parcelable {
    public String body;
    public String type;

    public void checkNullable() {
        if (body == null) {
            body = "";
        }

        if (type == null) {
            type = "";
        }
    }

    /**
     * Reads body and then type, matching the order in writeToParcel. A null written by
     * writeToParcel comes back as null, not as an empty string.
     */
    public static final Creator<JsonSendBirdMessage> CREATOR = new Creator<JsonSendBirdMessage>() {
        public JsonSendBirdMessage createFromParcel(Parcel source) {
            JsonSendBirdMessage message = new JsonSendBirdMessage();
            message.body = source.readString();
            message.type = source.readString();
            return message;
        }

        public JsonSendBirdMessage[] newArray(int size) {
            return new JsonSendBirdMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(type);
    }
}
