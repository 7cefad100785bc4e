/*
 * Wraps a spendable flag in a data object. Unlike the other flags here, a missing value defaults
 * to true, not false.
 */
package com.jallelor.cupist.data.model.glam.response;

public class SpendableResponse extends BaseResponse {

    public Data data;

    @Override
    public void initialize() {
        if (data == null) data = new Data();
        data.initialize();
    }

    public static class Data {

        public Boolean is_spendable;

        private void initialize() {
            if (is_spendable == null) {
                is_spendable = true;
            }
        }
    }
}
