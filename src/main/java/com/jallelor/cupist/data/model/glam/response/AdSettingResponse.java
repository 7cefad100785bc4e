/*
 * Wraps ad settings in two nested levels; initialize creates any missing level and runs down the
 * chain so each exists afterward.
 */
package com.jallelor.cupist.data.model.glam.response;

public class AdSettingResponse extends BaseResponse {
    public DataX data;

    @Override
    public void initialize() {
        if (data == null) {
            data = new DataX();
        }
        data.initialize();
    }

    public static class DataX {
        public Boolean is_active;
        public String category;
        public Data data;

        public void initialize() {
            if (is_active == null) {
                is_active = false;
            }
            if (data == null) {
                data = new Data();
            }
            data.initialize();
        }

        public static class Data {
            /**
             * A Data created by initialize has both intervals at 0; as primitives they cannot be
             * null, so its initialize has nothing to fill.
             */
            public int first_interval;
            public int interval;

            public void initialize() {

            }
        }
    }
}
