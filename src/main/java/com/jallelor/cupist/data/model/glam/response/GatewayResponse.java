/*
 * Models a gateway payload whose single Data object holds join state, the user, point earning and
 * spending rules, feature flags and test group settings. initialize starts at the top and walks
 * down the tree: each missing nested object is created, its own initialize fills nulls, and each
 * null list is replaced by an empty ArrayList before its elements are initialized. Afterwards
 * every Boolean and String field of Data is non-null, while the enum fields type, usage and stage
 * inside the nested classes are never defaulted and can stay null. Nested initialize methods are
 * private but reachable from Data because they share one top-level class.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.data.types.UsagePointType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GatewayResponse extends BaseResponse {
    public Data data;

    @Override
    public void initialize() {
        if (data == null) {
            data = new Data();
        }
        data.initialize();
    }

    /**
     * Both flags default to false when missing, as in the other test group classes.
     */
    public static class StationUiTestGroup {
        public Boolean use_card_bunch;
        public Boolean use_profile_bunch;

        private void initialize() {
            if (use_card_bunch == null) {
                use_card_bunch = false;
            }

            if (use_profile_bunch == null) {
                use_profile_bunch = false;
            }
        }
    }

    public static class StationTestGroup {
        public Boolean d_day_count;
        public Boolean button_text;

        private void initialize() {
            if (d_day_count == null) {
                d_day_count = false;
            }

            if (button_text == null) {
                button_text = false;
            }
        }
    }

    public static class HightUnlockTestGroup {
        public Boolean display_last_activity_at;
        public Boolean free_unlock;

        private void initialize() {
            if (display_last_activity_at == null) {
                display_last_activity_at = false;
            }
            if (free_unlock == null) {
                free_unlock = false;
            }
        }
    }

    /**
     * StorePoints and FreePoints have the same shape; initialize defaults only version and desc,
     * leaving type null if absent.
     */
    public static class StorePoints {
        public UsagePointType type;
        public String version;
        public int point;
        public String desc;

        private void initialize() {
            if (version == null) {
                version = "";
            }
            if (desc == null) {
                desc = "";
            }
        }
    }

    public static class FreePoints {
        public UsagePointType type;
        public String version;
        public int point;
        public String desc;

        private void initialize() {
            if (version == null) {
                version = "";
            }
            if (desc == null) {
                desc = "";
            }
        }
    }

    public static class EarningType {
        public List<FreePoints> free_points;
        public List<StorePoints> store_points;

        /**
         * Each list is defaulted before its loop, because iterating a null list would throw;
         * elements themselves must be non-null since initialize is called on each.
         */
        private void initialize() {
            if (free_points == null) {
                free_points = new ArrayList<>();
            }
            for (FreePoints freePoint : free_points) {
                freePoint.initialize();
            }
            if (store_points == null) {
                store_points = new ArrayList<>();
            }
            for (StorePoints storePoint : store_points) {
                storePoint.initialize();
            }
        }
    }

    public static class SpendingType {
        public String id;
        public UsagePointType usage;
        public String type;
        public int point;
        public Boolean is_active;
        public String desc;
        public Date created_at;
        public Date updated_at;

        /**
         * id, type and desc default to empty strings, is_active to false and both dates to the
         * adjusted current time; usage is not defaulted.
         */
        private void initialize() {
            if (id == null) {
                id = "";
            }
            if (type == null) {
                type = "";
            }
            if (is_active == null) {
                is_active = false;
            }
            if (desc == null) {
                desc = "";
            }
            if (created_at == null) {
                created_at = initDate();
            }
            if (updated_at == null) {
                updated_at = initDate();
            }
        }
    }

    public static class JoinReview {
        public Boolean is_hidden;
        /**
         * is_confirm is a String rather than a Boolean, so its default is an empty string.
         */
        public String is_confirm;
        public Date updated_at;

        private void initialize() {
            if (is_confirm == null) {
                is_confirm = "";
            }
            if (updated_at == null) {
                updated_at = initDate();
            }
            if (is_hidden == null) {
                is_hidden = false;
            }
        }
    }

    public static class JoinStage {
        public String id;
        public String user_id;
        public StageType stage;
        public Boolean is_join;
        public Date created_at;
        public Date updated_at;

        /**
         * stage is left as it came, possibly null; every other field gets a default.
         */
        private void initialize() {
            if (id == null) {
                id = "";
            }
            if (user_id == null) {
                user_id = "";
            }
            if (is_join == null) {
                is_join = false;
            }

            if (created_at == null) {
                created_at = initDate();
            }
            if (updated_at == null) {
                updated_at = initDate();
            }
        }
    }

    public static class Data {
        public Boolean is_join_flow_short;
        /**
         * These refund counts are primitives with no default step; a Data created in initialize
         * has them at 0.
         */
        public int connection_refund_hours;
        public int connection_refund_message_count;
        public JoinStage join_stage;
        public JoinReview join_review;
        public Boolean is_vc_camera_button_visible;
        public UserResponse user;
        public Boolean use_new_additional_introduction;
        public Boolean was_recommand;
        public Boolean is_profile_view_enabled;
        public Boolean is_profile_rating_enabled;
        public Boolean is_gem_unit_renewal; // 보석 변경 테스트 그룹 : v1, v2 ? false : true
        public String renew_facebook_id;
        @Deprecated
        public Boolean renew_facebook_token; // 토큰 새로 받아야 하는지 여부 (true -> 요청)
        public String download_link;
        public List<SpendingType> spending_type;
        public EarningType earning_type;
        public String gem_redesign_version;
        public Boolean use_like_resend;
        public Boolean use_profile_boost;
        /**
         * Primitive, so unlike the Boolean fields it is never null and initialize skips it.
         */
        public boolean has_unread_refund;

        // A/B Test 실험
        public HightUnlockTestGroup high_unlock_test_group;
        public StationTestGroup station_test_group;
        public StationUiTestGroup station_ui_test_group;

        public void initialize() {
            // Each nested object is created first when missing, so the following initialize call
            // never runs on null.
            if (join_stage == null) {
                join_stage = new JoinStage();
            }
            join_stage.initialize();

            if (join_review == null) {
                join_review = new JoinReview();
            }
            join_review.initialize();

            if (user == null) {
                user = new UserResponse();
            }
            // UserResponse fills its own defaults through its initialize.
            user.initialize();
            if (was_recommand == null) {
                was_recommand = false;
            }

            // The deprecated token flag is still defaulted to false.
            if (renew_facebook_token == null) {
                renew_facebook_token = false;
            }
            if (renew_facebook_id == null) {
                renew_facebook_id = "";
            }
            if (download_link == null) {
                download_link = "";
            }

            if (spending_type == null) {
                spending_type = new ArrayList<>();
            }
            // spending_type must not contain null entries, since each element's initialize is
            // called directly.
            for (SpendingType spendingType : spending_type) {
                spendingType.initialize();
            }

            if (earning_type == null) {
                earning_type = new EarningType();
            }
            earning_type.initialize();

            // The version default must come before the switch below, since switching on a null
            // String throws NullPointerException.
            if (gem_redesign_version == null) {
                gem_redesign_version = "v4";
            }

            // A value supplied for is_gem_unit_renewal is kept; otherwise it is derived from the
            // version: a missing version becomes "v4" and falls to default, giving true, while
            // "v2" gives false.
            if (is_gem_unit_renewal == null) {
                switch (gem_redesign_version) {
                    case "v1":
                    case "v2":
                        is_gem_unit_renewal = false;
                        break;

                    default:
                        is_gem_unit_renewal = true;
                        break;
                }
            }
            // This flag defaults to true, unlike the other Boolean flags of Data, which default to
            // false.
            if (is_profile_rating_enabled == null) {
                is_profile_rating_enabled = true;
            }

            // The three test group objects follow the same create-then-initialize pattern, leaving
            // each of their flags false when absent.
            if (high_unlock_test_group == null) {
                high_unlock_test_group = new HightUnlockTestGroup();
            }
            high_unlock_test_group.initialize();

            if (station_test_group == null) {
                station_test_group = new StationTestGroup();
            }
            station_test_group.initialize();

            if (station_ui_test_group == null) {
                station_ui_test_group = new StationUiTestGroup();
            }
            station_ui_test_group.initialize();

            // The remaining flags default to false; their order does not matter because none
            // depends on another.
            if (is_profile_view_enabled == null) {
                is_profile_view_enabled = false;
            }
            if (use_like_resend == null) {
                use_like_resend = false;
            }
            if (use_new_additional_introduction == null) {
                use_new_additional_introduction = false;
            }

            if (use_profile_boost == null) {
                use_profile_boost = false;
            }

            if (is_join_flow_short == null) {
                is_join_flow_short = false;
            }

            if (is_vc_camera_button_visible == null) {
                is_vc_camera_button_visible = false;
            }
        }
    }
}
