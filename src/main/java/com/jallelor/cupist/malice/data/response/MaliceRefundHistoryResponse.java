/*
 * Refund history for one user: point and free-item totals, per-pair refund records and the latest
 * refund time. initialize replaces every null with a default, so the two query methods can loop
 * without null checks.
 */
package com.jallelor.cupist.malice.data.response;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaliceRefundHistoryResponse extends BaseResponse {
    public Total total;
    public List<MaliceRefundResponse> data;

    public Date latest_refund_at;

    /**
     * This must run before remainRefundableInHistory or hasHistory, because both iterate data and
     * each record's history list.
     */
    @Override
    public void initialize() {
        if (total == null) {
            total = new Total();
        }
        total.initialize();
        if (data == null) {
            data = new ArrayList<>();
        }
        for (MaliceRefundResponse history : data) {
            history.initialize();
        }
        if (latest_refund_at == null) {
            latest_refund_at = BaseResponse.initDate();
        }
    }

    public static class Total {
        public int point;
        public int free_item;

        public void initialize() {
        }
    }

    /**
     * Returns true on the first entry not yet refunded. Unboxing is_refund depends on
     * History.initialize having replaced null with FALSE.
     */
    public boolean remainRefundableInHistory() {
        for (MaliceRefundResponse responses : data) {
            for (MaliceRefundResponse.History historys : responses.history) {
                if (!historys.is_refund) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any record has at least one entry; an empty data list gives false.
     */
    public boolean hasHistory() {
        for (MaliceRefundResponse responses : data) {
            if (responses.history.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
