/*
 * One refund record between a malice user and a victim user, with its history of entries.
 * initialize fills every null field with a default, including each entry's flags.
 */
package com.jallelor.cupist.malice.data.response;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.types.MalicRefundType;

import java.util.ArrayList;
import java.util.List;

public class MaliceRefundResponse extends BaseResponse {
    public List<History> history;
    public String malice_user_id;
    public String victim_user_id;

    public static class History {
        public MalicRefundType category;
        public int point;
        public Boolean is_refund;
        public Boolean is_open;

        /**
         * Null flags become FALSE, so code that unboxes them, such as remainRefundableInHistory,
         * does not hit a NullPointerException.
         */
        public void initialize() {
            if (is_refund == null) {
                is_refund = Boolean.FALSE;
            }
            if (is_open == null) {
                is_open = Boolean.FALSE;
            }
        }
    }

    @Override
    public void initialize() {
        // Missing ids become empty strings rather than null.
        if (malice_user_id == null) {
            malice_user_id = "";
        }
        if (victim_user_id == null) {
            victim_user_id = "";
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        // The loop variable shares the field's name; it runs after the null check above, so the
        // list is never null here.
        for (History history : history) {
            history.initialize();
        }
    }
}
