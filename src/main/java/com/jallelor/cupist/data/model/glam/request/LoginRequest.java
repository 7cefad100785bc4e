/*
 * Builds a login payload that combines the caller's identification, password and authorization
 * type with client id, client secret and grant type read from the app's ConstantDataSource on
 * every construction. The constructors differ only in which phone verification fields they also
 * fill; fields a constructor skips stay null, or 0 for phone_verification_id. getAuthorization
 * turns the stored type code back into an AuthorizationType.
 */
package com.jallelor.cupist.data.model.glam.request;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.AuthorizationType;

public class LoginRequest {
    public String client_id;
    public String client_secret;
    public String grant_type;
    public String identification;
    public String password;
    public String type;
    public int phone_verification_id;
    public String phone_verification_code;
    public String country_prefix;
    public String national_number;

    public LoginRequest(String identification, String password, String type) {
        // GlamApp.Companion.get() must already return the app instance, since each constructor
        // reads the client settings from it before anything else.
        ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
        client_id = constantDataSource.getClientId();
        client_secret = constantDataSource.getClientSecret();
        grant_type = constantDataSource.getGrantType();
        this.identification = identification;
        this.password = password;
        this.type = type;
    }

    /**
     * Returns whatever TypeUtils.getByCode yields for the stored code, and skips the lookup,
     * returning null, when type is null, as after the string constructor is given null.
     */
    public AuthorizationType getAuthorization() {
        if (type != null) {
            return TypeUtils.getByCode(AuthorizationType.class, this.type);
        } else {
            return null;
        }
    }

    public LoginRequest(String identification, String password, AuthorizationType type) {
        ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
        client_id = constantDataSource.getClientId();
        client_secret = constantDataSource.getClientSecret();
        grant_type = constantDataSource.getGrantType();
        this.identification = identification;
        this.password = password;
        // type must not be null in this and the following constructors, because getCode() is
        // called on it; only the string constructor accepts null.
        this.type = type.getCode();
    }

    public LoginRequest(String identification, String password, AuthorizationType type, String country_prefix,
                        String national_number, int phone_verification_id) {
        ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
        client_id = constantDataSource.getClientId();
        client_secret = constantDataSource.getClientSecret();
        grant_type = constantDataSource.getGrantType();
        this.identification = identification;
        this.password = password;
        this.type = type.getCode();

        // Only this constructor fills the country prefix and national number, and it leaves
        // phone_verification_code null.
        this.country_prefix = country_prefix;
        this.national_number = national_number;
        this.phone_verification_id = phone_verification_id;
    }

    public LoginRequest(String identification, String password, AuthorizationType type, int phone_verification_id) {
        ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
        client_id = constantDataSource.getClientId();
        client_secret = constantDataSource.getClientSecret();
        grant_type = constantDataSource.getGrantType();
        this.identification = identification;
        this.password = password;
        this.type = type.getCode();
        this.phone_verification_id = phone_verification_id;
    }

    /**
     * Only this constructor sets phone_verification_code, alongside the verification id.
     */
    public LoginRequest(String identification, String password, AuthorizationType type, int phone_verification_id, String phone_verification_code) {
        ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
        client_id = constantDataSource.getClientId();
        client_secret = constantDataSource.getClientSecret();
        grant_type = constantDataSource.getGrantType();
        this.identification = identification;
        this.password = password;
        this.type = type.getCode();
        this.phone_verification_id = phone_verification_id;
        this.phone_verification_code = phone_verification_code;
    }

}
