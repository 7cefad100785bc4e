package com.jallelor.cupist.data.model.glam.response;

public class JoinCompleteResponse extends BaseResponse {

    @Deprecated
    public Boolean is_insert_addtional_info; // 회원가입 후 추가정보 입력이 필요한지

    public JoinPoint join_point; // 회원가입을 통한 포인트 정보.

    @Override
    public void initialize() {
        // A missing flag reads as false, meaning no extra input is asked for after sign-up.
        if (is_insert_addtional_info == null) {
            is_insert_addtional_info = false;
        }

        // An empty JoinPoint stands in when the server omits it, so join_point is never null after
        // this.
        if (join_point == null) {
            join_point = new JoinPoint();
        }
        // Runs on every path, so a server-sent JoinPoint with no result also gets result set to
        // false.
        join_point.initialize();
    }

    public static class JoinPoint {
        public int point; // 회원가입과 함께 총 몇개의 포인트를 받았는지
        public Boolean result; // 회원가입 포인트 정상적립 여부

        /**
         * Only result needs a default, because point is a primitive int and already starts at 0.
         */
        private void initialize() {
            if (result == null) {
                result = false;
            }

        }
    }
}
