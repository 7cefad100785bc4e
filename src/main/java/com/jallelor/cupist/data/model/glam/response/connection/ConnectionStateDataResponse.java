/*
 * Models a match connection between two users, with one detail entry per participant. initialize()
 * replaces nulls with empty strings, false or initDate() values and initializes every detail
 * together with its nested user and block data. It then forces state to CLOSED when the opponent's
 * is_block flag is set, the opponent's service block is SYSTEM or MALIGNANT, or is_out is true
 * while is_out_pending is false. The opponent is found by comparing each detail's user_id with the
 * logged-in id from PrefManager, so the opponent helpers depend on initialize() having run first.
 */
package com.jallelor.cupist.data.model.glam.response.connection;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.block.ServiceBlockResponse;
import com.jallelor.cupist.data.types.BlockType;
import com.jallelor.cupist.data.types.ConnectionStateType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class ConnectionStateDataResponse extends BaseResponse {
    /**
     * 연결 상태 id
     */
    public String id;
    /**
     * 최초 생성자
     */
    public String user_sender;
    /**
     * 수신자
     */
    public String user_receiver;
    /**
     * 오픈한 유저
     */
    public String open_user;
    /**
     * 연결에 대한 디테일
     */
    public List<ConnectionDetail> connection_details;
    /**
     * 환불 유무
     */
    public Boolean is_refund;
    /**
     * 환불 가능 유무
     */
    public Boolean is_refundable;
    /**
     * 무료 오픈 유무
     */
    public Boolean is_free_open;
    /**
     * 스페셜 유무
     */
    public Boolean is_special;
    /**
     * 채팅 서버 url
     */
    public String chat_server_url;
    /**
     * 생성 일자
     */
    public Date created_at;
    /**
     * 업데이트 일자
     */
    public Date updated_at;
    /**
     * 환불 기준 시간
     */
    public Date refund_standard_time;
    /**
     * 매칭 상태값
     */
    public ConnectionStateType state;

    @Override
    public void initialize() {
        if (null == id) {
            id = "";
        }
        if (null == user_sender) {
            user_sender = "";
        }
        if (null == user_receiver) {
            user_receiver = "";
        }
        if (null == open_user) {
            open_user = "";
        }
        if (null == is_refund) {
            is_refund = false;
        }
        if (null == is_refundable) {
            is_refundable = false;
        }
        if (null == is_free_open) {
            is_free_open = false;
        }
        if (null == is_special) {
            is_special = false;
        }
        if (null == chat_server_url) {
            chat_server_url = "";
        }
        // Null dates take whatever initDate() supplies instead of staying null.
        if (null == created_at) {
            created_at = initDate();
        }
        if (null == updated_at) {
            updated_at = initDate();
        }
        if (null == refund_standard_time) {
            refund_standard_time = initDate();
        }
        if (null == connection_details) {
            connection_details = new ArrayList<>();
        }
        // The details are initialized before the closing check below because the opponent lookup
        // calls equals on user_id. The check also unboxes is_block, is_out and is_out_pending and
        // reads service_block, and these are null-safe only after this pass.
        for (ConnectionDetail connectionDetail : connection_details) {
            connectionDetail.initialize();
        }

        // 상대가 차단, 악성 유저이거나 매칭 아웃을 완료하면 연결은 종료 상태로 취급
        if(isOpponentUserBlock() || isOpponentMalicUser() || isOpponentUserOutComplete()) {
            // The state is only ever overridden to CLOSED; in every other case the state from the
            // response, possibly null, is kept.
            state = ConnectionStateType.CLOSED;
        }

    }

    /**
     * 연결의 유저별 디테일
     *
     */
    @Deprecated
    public static class ConnectionDetail    {
        /**
         * 매칭 고유 id
         */
        public String id;
        /**
         * 매칭 id
         */
        public String connections_id;
        /**
         * 매칭 상태값
         */
        public ConnectionStateType state;
        /**
         * 유저 uuid
         */
        public String user_id;
        /**
         * 유저 매칭 디테일
         */
        public ConnectionDetailUser user;

        /**
         * This method is private but still callable from the enclosing initialize(), because Java
         * lets an outer class reach the private members of its nested classes. A null user is left
         * null, which is why each opponent check tests opponent.user before reading it.
         */
        private void initialize() {
            if (null == id) {
                id = "";
            }
            if (null == connections_id) {
                connections_id = "";
            }
            if (null == user_id) {
                user_id = "";
            }
            if (null != user) {
                user.initialize();
            }
        }

        @Deprecated
        public static class ConnectionDetailUser    {
            /**
             * 유저 차단 여부
             */
            public Boolean is_block;
            /**
             * 유저 매칭 아웃 여부
             */
            public Boolean is_out;
            /**
             * 매칭 아웃 대기 여부
             */
            public Boolean is_out_pending;
            /**
             * 서비스 차단 정보
             */
            public ServiceBlockResponse service_block;

            /**
             * Ensures service_block exists and is initialized so isOpponentMalicUser can read
             * block_type; block_type itself may still be null, and then it simply compares unequal
             * to both enum values.
             */
            private void initialize() {
                if (null == is_block) {
                    is_block = false;
                }
                if (null == is_out) {
                    is_out = false;
                }
                if (null == is_out_pending) {
                    is_out_pending = false;
                }
                if(null == service_block) {
                    service_block = new ServiceBlockResponse();
                }
                // Called whether the block came from the response or was just created here, so its
                // id, user_id and is_activate are non-null afterwards.
                service_block.initialize();
            }
        }
    }

    /**
     * 상대 유저의 연결 디테일 (로그인한 유저의 id와 다른 첫 항목)
     */
    public ConnectionDetail getOpponentConnectionDetail()    {
        // Returns the first detail whose user_id differs from the stored user id. For example,
        // with details for users A and B and logged-in user A, B's detail is returned. If the list
        // is empty or every entry matches, the result is null. Each user_id must be non-null, as
        // initialize() ensures, or equals would throw.
        if(null != connection_details) {
            for (ConnectionDetail connectionDetail : connection_details) {
                if (!connectionDetail.user_id.equals(PrefManager.getInstance().getUserId())) {
                    return connectionDetail;
                }
            }
        }
        return null;
    }

    /**
     * 상대 유저의 아이디
     */
    public String getOpponentUserId()   {
        ConnectionDetail opponent = getOpponentConnectionDetail();
        // Null when no opponent detail exists, so callers must check the result before use.
        return null != opponent ? opponent.user_id : null;
    }

    /**
     * 상대 유저의 블럭 여부 확인
     */
    public boolean isOpponentUserBlock()    {
        ConnectionDetail opponent = getOpponentConnectionDetail();
        if(null != opponent && null != opponent.user) {
            // Unboxing relies on initialize() having set a missing is_block to false.
            return opponent.user.is_block;
        } else {
            return false;
        }
    }


    /**
     * 상대 유저의 매칭 아웃이 완료됐는지 확인
     */
    public boolean isOpponentUserOutComplete()    {
        ConnectionDetail opponent = getOpponentConnectionDetail();
        if(null != opponent && null != opponent.user) {
            // The exit counts as complete only when is_out is true and is_out_pending is false, so
            // is_out true with pending also true returns false.
            if(opponent.user.is_out && (!opponent.user.is_out_pending)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 블랙/악성 유저인지 체크하는 함수
     */
    public boolean isOpponentMalicUser()    {
        ConnectionDetail opponent = getOpponentConnectionDetail();
        if(null != opponent && null != opponent.user) {
            // service_block is non-null only after initialize(); a null block_type matches neither
            // value and yields false.
            if(opponent.user.service_block.block_type == BlockType.SYSTEM || opponent.user.service_block.block_type == BlockType.MALIGNANT) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
