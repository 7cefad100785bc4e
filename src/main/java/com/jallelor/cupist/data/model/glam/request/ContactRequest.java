/*
 * Builds a contact payload from the caller's values plus the user id read from PrefManager, with
 * device_type fixed to "A". The two constructors differ only in whether type comes as a raw string
 * or as a TYPE constant whose code is copied in.
 */
package com.jallelor.cupist.data.model.glam.request;

import android.text.TextUtils;

import com.jallelor.cupist.data.local.PrefManager;

public class ContactRequest {
    public String contact;
    public String user_id;
    public String context;
    public String type;
    public String identification;
    public String device_type;

    public ContactRequest(String contact, String context, String type, String identification) {
        this.contact = contact;
        this.context = context;
        String user_id = PrefManager.getInstance().getUserId();
        // user_id stays null when the stored id is null or empty, since TextUtils.isEmpty is true
        // for both.
        if (!TextUtils.isEmpty(user_id)) {
            this.user_id = String.valueOf(user_id);
        }
        this.type = type;
        this.identification = identification;
        this.device_type = "A";
    }

    public ContactRequest(String contact, String context, TYPE type, String identification) {
        this.contact = contact;
        this.context = context;
        String user_id = PrefManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(user_id)) {
            this.user_id = String.valueOf(user_id);
        }
        // type must not be null here, because its code is read directly.
        this.type = type.code;
        this.identification = identification;
        this.device_type = "A";
    }

    public static enum TYPE {
        DEVICE("Device"),
        PHONE("Phone");

        public String code;

        TYPE(String code) {
            this.code = code;
        }
    }
}
