/*
 * Carries point records and the remaining point balance. initialize creates data if it is absent
 * and calls its private initialize. That method creates the store list and the balance object and
 * initializes each, so the whole tree is non-null after one call on the root. Integer amounts are
 * primitives and default to 0.
 */
package com.jallelor.cupist.data.model.glam.response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseResultResponse extends BaseResponse {

    public Data data;

    @Override
    public void initialize() {
        if (data == null) data = new Data();
        data.initialize();
    }

    public static class Data {

        public List<Store> stores; // 적립한 producs에 대한 정보
        public RemainPoints remain_points; // 적립금 정보

        /**
         * Not touched by initialize, so an absent value stays 0.
         */
        public int total_increase;

        private void initialize() {
            if (stores == null) stores = new ArrayList<>();
            for (Store product : stores) {
                product.initialize();
            }

            if (remain_points == null) remain_points = new RemainPoints();
            remain_points.initialize();
        }

        public static class Store {
            public String id;
            public String user_id;

            public String context; // 적립금 지급 / 사용 내용
            /**
             * Each record carries both amounts. A field missing from the JSON leaves that amount
             * at 0; for example, a grant that arrives with increase 100 reads decrease as 0.
             */
            public int increase; // 적립금 지급 (+)
            public int decrease; // 적립금 사용 (-)

            public Date created_at;
            public Date updated_at;

            private void initialize() {
                if (id == null) id = "";
                if (user_id == null) user_id = "";
                if (context == null) context = "";

                if (created_at == null) created_at = initDate();
                if (updated_at == null) updated_at = initDate();
            }
        }

        public static class RemainPoints {

            public String id;
            public String store_id;

            public int remains; // 남은 적립금

            public Date created_at;
            public Date updated_at;

            private void initialize() {
                if (id == null) id = "";
                if (store_id == null) store_id = "";

                if (created_at == null) created_at = initDate();
                if (updated_at == null) updated_at = initDate();
            }
        }
    }
}
