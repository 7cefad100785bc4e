/*
 * Deprecated authorization payload that can be built from raw values or copied from a
 * LoginRequest. Only the LoginRequest constructor fills device_identification, device_type, locale
 * and network_location_info; the others leave them null, and only the last constructor also leaves
 * language null.
 */
package com.jallelor.cupist.data.model.glam.request.authorization;

import com.jallelor.cupist.data.model.glam.request.LoginRequest;

import java.util.Locale;
import java.util.Map;

@Deprecated
public class AuthorizationRequest {
    public String type;
    public String identification;
    public String password;
    public String device_identification;
    public String device_type;
    public int phone_verification_id;
    public String language;
    public String locale;
    public Map<String, Object> network_location_info;

    public AuthorizationRequest(String type, String identification, String password,
                                int phone_verification_id) {
        this.type = type;
        this.identification = identification;
        this.password = password;
        this.phone_verification_id = phone_verification_id;
        this.language = Locale.getDefault().getLanguage();
    }

    public AuthorizationRequest(String type, String identification, String password) {
        this.type = type;
        this.identification = identification;
        this.password = password;
        this.language = Locale.getDefault().getLanguage();
    }

    public AuthorizationRequest(LoginRequest loginRequest, String device_identification,
                                Map<String, Object> network_location_info) {
        // A null LoginRequest returns early, leaving every field null and phone_verification_id 0
        // instead of throwing.
        if (loginRequest == null) {
            return;
        }
        // Client id, client secret and grant type from the LoginRequest are not copied; only these
        // credentials and the verification id carry over.
        this.type = loginRequest.type;
        this.identification = loginRequest.identification;
        this.password = loginRequest.password;
        this.device_identification = device_identification;
        this.device_type = "A";
        this.phone_verification_id = loginRequest.phone_verification_id;
        this.language = Locale.getDefault().getLanguage();
        // locale holds the country code of the default locale, beside the language code, both read
        // at construction.
        this.locale = Locale.getDefault().getCountry();
        this.network_location_info = network_location_info;
    }

    public AuthorizationRequest(String type, String identification, int phone_verification_id) {
        this.type = type;
        this.identification = identification;
        this.phone_verification_id = phone_verification_id;
    }
}
