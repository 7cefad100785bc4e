/*
 * Gathers a user, an event flag, a point balance, an authorization state and event banners, then
 * normalizes them. initialize creates the user and the banner list when they are absent and
 * initializes each one. Each banner in turn initializes its nested EventBanner, so one call on the
 * root fills defaults three levels down. remain_points is a primitive and needs no default.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.BannerType;
import com.jallelor.cupist.data.types.SmsAuthorizationStateType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreResponse extends BaseResponse {

    /**
     * Gson reads the JSON key data into this field, so the Java name differs from the name in the
     * response.
     */
    @SerializedName("data")
    public UserResponse user;

    public Boolean has_event;

    public int remain_points;

    public SmsAuthorizationStateType sms_authorization_state;

    public List<EventBannerX> event_banner;

    @Override
    public void initialize() {
        if (user == null) user = new UserResponse();
        // Called even on a freshly created UserResponse, so that its own defaults are applied too.
        user.initialize();

        if (event_banner == null) event_banner = new ArrayList<>();
        for (EventBannerX banner : event_banner) {
            banner.initialize();
        }

        if (has_event == null) has_event = false;
    }

    public static class EventBannerX {

        public String id;
        public String event_banner_id;
        public String lang; // 언어
        public String banner_image; // 배너
        public String contents_image; // 배너 클릭 후 이미지
        public String webpage; // 배너 웹 주소
        public String title; // 배너 클릭 후 타이틀

        public Date created_at;
        public Date updated_at;

        /**
         * Nested banner record; initialize below makes sure it is non-null after the call.
         */
        public EventBanner event_banner;

        public void initialize() {

            if (id == null) id = "";
            if (event_banner_id == null) event_banner_id = "";
            if (lang == null) lang = "";
            if (banner_image == null) banner_image = "";
            if (contents_image == null) contents_image = "";
            if (contents_image == null) contents_image = "";
            if (webpage == null) webpage = "";
            if (title == null) title = "";

            if (created_at == null) created_at = initDate();
            if (updated_at == null) updated_at = initDate();

            if (event_banner == null) event_banner = new EventBanner();
            event_banner.initialize();
        }

        public static class EventBanner {

            public String id;
            public Boolean is_progress; // 이벤트 진행 여부
            public BannerType type;

            public Date created_at;
            public Date updated_at;

            public void initialize() {
                if (id == null) id = "";
                // A missing progress flag is read as not in progress. type is not defaulted and
                // may stay null.
                if (is_progress == null) is_progress = false;
                if (created_at == null) created_at = initDate();
                if (updated_at == null) updated_at = initDate();
            }
        }

    }
}
