/*
 * Bundles quick re-login data for one user: a list of login entries (identifier, encoded password,
 * auth type) plus user id, photo path, nickname, creation time, and leave and join flags. It
 * round-trips as JSON through toString and the JSON or Credential constructors. The add methods
 * fill the user fields either from PrefManager or from a GatewayResponse, then put the new entry
 * first after removing an older entry of the same auth type. validate accepts the bundle only
 * while every entry is complete and created_at is less than 30 days old.
 */
package com.jallelor.cupist.data.model.glam;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * PreparedCredential 은 단순히 로그인 친화적 데이터로써 짧은 기한 안에 다시 로그인할 때 필요한 데이터를 저장하고 있는 곳.
 */
public class PreparedCredential {

    public List<LoginInfo> loginInfoList;
    public String user_id;
    public String photoPath;
    public String nickname;

    /**
     * Epoch millis taken from the stored server UTC time; 0 means unset and makes validate fail.
     */
    public long created_at;

    public boolean is_out;
    /**
     * Reset to 0 when a response shows the user is not out, or when the response is for a
     * different user.
     */
    public long out_at;

    /**
     * 가입 완료 여부
     */
    public boolean is_join_complete;

    /**
     * json 으로 저장된 정보를 복원하는 생성자
     * @param json
     */
    public PreparedCredential(String json) {
        // Gson fills a temporary instance whose fields are copied over, because a constructor
        // cannot replace this. On bad JSON the error is logged and the fields keep their defaults.
        try {
            PreparedCredential preparedCredential = new Gson().fromJson(json, PreparedCredential.class);
            if (preparedCredential != null) {
                loginInfoList = preparedCredential.loginInfoList;
                user_id = preparedCredential.user_id;

                created_at = preparedCredential.created_at;

                out_at = preparedCredential.out_at;
                is_out = preparedCredential.is_out;
                is_join_complete = preparedCredential.is_join_complete;
                photoPath = preparedCredential.photoPath;
                nickname = preparedCredential.nickname;
            }
        } catch (JsonSyntaxException e) {
            AppLogger.logException(e);
        }
        // An empty photo path or nickname falls back to the current user's values in PrefManager;
        // the photo path is prefixed with the storage base URL.
        PrefManager pref = PrefManager.getInstance();
        if (photoPath == null || photoPath.length() == 0)
            photoPath = getStorageBaseUrl() + pref.getString(PrefManager.KEY.STR_USER_IMG_THUMBNAIL_PATH);
        if (nickname == null || nickname.length() == 0)
            nickname = pref.getString(PrefManager.KEY.STR_USER_NICKNAME);
    }

    /**
     * Overwrites every user field from PrefManager, so the credential describes the currently
     * signed-in user; created_at falls back to BaseResponse.initDate when no server time is
     * stored.
     */
    public void addLoginInfo(LoginInfo loginInfo) {
        PrefManager pref = PrefManager.getInstance();
        if (loginInfoList == null)
            loginInfoList = new ArrayList<>();

        user_id = String.valueOf(pref.getUserId());
        created_at = pref.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, BaseResponse.initDate().getTime());
        out_at = pref.getLong(PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT, 0);
        is_join_complete = pref.getBoolean(PrefManager.KEY.BL_USER_JOIN_COMPLETE);
        is_out = pref.getBoolean(PrefManager.KEY.BL_USER_OUT);
        photoPath = getStorageBaseUrl() + pref.getString(PrefManager.KEY.STR_USER_IMG_THUMBNAIL_PATH);
        nickname = pref.getString(PrefManager.KEY.STR_USER_NICKNAME);

        // Removing and then inserting at index 0 keeps the latest login first and drops the
        // earlier entry of the same auth type.
        deleteLoginInfo(loginInfo.getAuthorization());
        loginInfoList.add(0, loginInfo);
    }


    /**
     *  credential 기본정보와 별도로 제거가 가능하다.
     * @param authorizationType
     */
    public void deleteLoginInfo(AuthorizationType authorizationType) {
        // A null type or a null list does nothing; only the first entry with that type is removed.
        if (authorizationType == null || loginInfoList == null)
            return;
        LoginInfo deleteLoginInfo = null;
        for(LoginInfo loginInfo : loginInfoList) {
            if (loginInfo.getAuthorization() != null && loginInfo.getAuthorization() == authorizationType) {
                deleteLoginInfo = loginInfo;
                break;
            }
        }
        if (deleteLoginInfo != null) {
            loginInfoList.remove(deleteLoginInfo);
        }
    }

    /**
     * Returns the first entry whose stored code resolves to the given type, or null; entries with
     * unresolvable codes are skipped.
     */
    public LoginInfo getLoginInfo(AuthorizationType authorizationType) {
        if (loginInfoList == null || authorizationType == null)
            return null;

        for(LoginInfo loginInfo : loginInfoList) {
            if (loginInfo.getAuthorization() != null && loginInfo.getAuthorization().equals(authorizationType))
                return loginInfo;
        }
        return null;
    }

    /**
     * Needs a non-empty list in which every entry passes LoginInfo.validate, and a nonzero
     * created_at.
     */
    public boolean validate() {
        boolean isLoginInfoValid =false;

        if (loginInfoList != null && loginInfoList.size() > 0) {
            isLoginInfoValid = true;
            for(LoginInfo loginInfo : loginInfoList) {
                if (!loginInfo.validate()) {
                    isLoginInfoValid = false;
                    break;
                }
            }
        }

        boolean isCreatedAtValid = false;
        if (created_at != 0) {
            long nowTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(created_at);
            // For example, a created_at of noon on day 1 stays valid until noon on day 31; the
            // expiry must be strictly after now.
            calendar.add(Calendar.DATE, 30); // credential create 일 부터 30일이지나면 invalid 됨.

            isCreatedAtValid = calendar.getTime().after(new Date(nowTime));
        }

        boolean isValid = isLoginInfoValid && isCreatedAtValid;
        return isValid;
    }

    /**
     * A position at or beyond the list size, or an entry failing validate, gives null.
     */
    public LoginInfo getLoginInfo(int position) {
        if (loginInfoList == null)
            return null;

        if (position < loginInfoList.size()) {
            LoginInfo loginInfo = loginInfoList.get(position);
            if (loginInfo.validate())
                return loginInfo;
        }

        return null;
    }

    /**
     * Starts empty, so addLoginInfo fills every user field from PrefManager.
     */
    public PreparedCredential(String identification, String passwordEncoding, String type) {
        addLoginInfo(new LoginInfo(identification, passwordEncoding, type));
    }

    /**
     * Builds from a login response: user fields come from the response, and created_at from
     * PrefManager.
     */
    public PreparedCredential(String identification, String passwordEncoding, String type, com.jallelor.cupist.data.model.glam.response.GatewayResponse response) {
        addLoginInfo(new LoginInfo(identification, passwordEncoding, type), response);
    }

    public void addLoginInfo(LoginInfo loginInfo, com.jallelor.cupist.data.model.glam.response.GatewayResponse  response) {
        PrefManager pref = PrefManager.getInstance();
        if (loginInfoList == null)
            loginInfoList = new ArrayList<>();

        // Requires a non-null response when user_id is already set, since the response's user id
        // is read here. A different id clears the old entries and out_at, so another account's
        // logins are not kept.
        if (user_id != null && !user_id.equals(String.valueOf(response.data.user.id))) {
            //  지금 저장하려는 데이터가 이전 데이터와 다른 사용자에 대한 것일 경우 기존 데이터는 비어있어는 것이 맞다. (out_at을 초기화)
            out_at = 0;
            loginInfoList = new ArrayList<>();
        }
        // Refreshed on every add, which restarts the 30-day window checked by validate.
        created_at = pref.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, BaseResponse.initDate().getTime());

        if (response != null) {

            user_id = String.valueOf(response.data.user.id);
            is_out = response.data.user.is_out;
            if (!response.data.user.is_out) {
                //  로그아웃 정보 비움
                out_at = 0;
            }
            is_join_complete = response.data.join_stage.is_join;
            // Uses the small variant of the first picture, or an empty path when the user has no
            // pictures.
            photoPath = response.data.user.pictures.size() > 0 ? getStorageBaseUrl() + response.data.user.pictures.get(0).path_small : "";
            nickname = response.data.user.nickname;
        }

        deleteLoginInfo(loginInfo.getAuthorization());
        loginInfoList.add(0, loginInfo);
    }


    /**
     * credential 에 저장된 저보를 실제 사용하기 위해 생성자
     * @param credential
     */
    public PreparedCredential(Credential credential) {
        // A null Credential leaves every field at its default, including a null loginInfoList.
        if (credential == null)
            return;

        try {
            // Parses the Credential's password as JSON of this class and copies the fields as the
            // string constructor does.
            PreparedCredential preparedCredential = new Gson().fromJson(credential.getPassword(), PreparedCredential.class);
            if (preparedCredential != null) {
                loginInfoList = preparedCredential.loginInfoList;
                user_id = preparedCredential.user_id;

                created_at = preparedCredential.created_at;

                is_out = preparedCredential.is_out;
                out_at = preparedCredential.out_at;
                is_join_complete = preparedCredential.is_join_complete;
                photoPath = preparedCredential.photoPath;
                nickname = preparedCredential.nickname;
            }
        } catch (JsonSyntaxException e) {
            AppLogger.logException(e);
        }
        // Unlike the JSON constructor, this guarantees a non-null list, and it falls back to the
        // Credential's own picture path and name instead of PrefManager.
        if (loginInfoList == null)
            loginInfoList = new ArrayList<>();
        if (photoPath == null || photoPath.length() == 0)
            photoPath = credential.getProfilePictureUri() != null ? credential.getProfilePictureUri().getPath() : "";
        if (nickname == null || nickname.length() == 0)
            nickname = credential.getName();
    }

    @Override
    public String toString() {
        // Serializes all public fields, including the entries with their encoded passwords, into
        // the JSON the restoring constructors read back.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    /**
     * Read from the app's server config on each call and prepended to relative picture paths.
     */
    private String getStorageBaseUrl() {
        return GlamApp.Companion.get().getServerConfig().getStorageBaseUrl();
    }
    //-----------------------------------------------
    // LoginInfo zone.
    //-----------------------------------------------
    public static class LoginInfo {
        public String identification;
        public String passwordEncoding;
        /**
         * Auth type kept as its code string; getAuthorization resolves it, giving null for unknown
         * codes.
         */
        public String type;

        public LoginInfo(String identification, String passwordEncoding, String type) {
            this.identification = identification;
            this.passwordEncoding = passwordEncoding;
            this.type = type;
        }
        public LoginInfo(String identification, String passwordEncoding, AuthorizationType authorizationType) {
            this.identification = identification;
            this.passwordEncoding = passwordEncoding;
            // A null type is stored as an empty code.
            this.type = authorizationType != null ? authorizationType.getCode() : "";
        }

        public AuthorizationType getAuthorization() {
            // A null code gives null without a lookup.
            return type == null ? null : TypeUtils.getByCode(AuthorizationType.class, type);
        }

        public boolean validate() {
            // An entry is usable only with a non-empty identification, a non-empty encoded
            // password and a type code that resolves.
            if (identification == null || identification.length() <= 0)
                return false;
            if (passwordEncoding == null || passwordEncoding.length() <= 0)
                return false;
            if (getAuthorization() == null)
                return false;
            return true;
        }
    }
}
