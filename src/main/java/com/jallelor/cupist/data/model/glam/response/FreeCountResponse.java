/*
 * Wraps free count status in a Data object; initialize creates Data and its EventInfoResponse when
 * missing and initializes both.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse;

public class FreeCountResponse extends BaseResponse {
    public Data data;

    @Override
    public void initialize() {
        if (data == null) {
            data = new Data();
        }
        data.initialize();
    }

    public static class Data {
        public Boolean is_spendable;
        /**
         * The counts and seconds are primitives and stay 0 on a freshly created Data.
         */
        public int remain_free_count;
        public long remain_seconds;
        public long full_charge_seconds;
        public EventInfoResponse event_info;

        public void initialize() {
            if (event_info == null) {
                event_info = new EventInfoResponse();
            }
            event_info.initialize();

            // Unlike most Boolean defaults in these models, a missing is_spendable becomes true
            // rather than false.
            if (is_spendable == null) {
                is_spendable = true;
            }
        }
    }
}
