/*
 * Carries one message and its detail entries, filling every missing field with a default when
 * initialize runs. The outer initialize walks message_details and calls each detail's private
 * initialize, which nested-class access permits, so one call on the root normalizes the whole
 * tree. Each detail may also replace its description with one looked up from its context code.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.MessageType;
import com.jallelor.cupist.data.types.MessageValueType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class MessageResponse extends BaseResponse {

    public String id; // 메시지 아이디
    public String user_id; // 메시지가 속한 유저 아이디
    public MessageType type; // 메시지 타입

    public Boolean is_open; // 활성화 여부

    public List<MessageDetail> message_details; // 메시지 상세 내역

    public Date created_at; // 메시지 생성일
    public Date updated_at;

    @Override
    public void initialize() {
        if (id == null) id = "";
        if (user_id == null) user_id = "";
        if (is_open == null) is_open = false;
        if (message_details == null) message_details = new ArrayList<>();
        for (MessageDetail messageDetail : message_details) {
            messageDetail.initialize();
        }

        // A missing timestamp takes the value from initDate(), as in the detail records.
        if (created_at == null) created_at = initDate();
        if (updated_at == null) updated_at = initDate();
    }

    @Deprecated
    public static class MessageDetail {
        public String id; // 메시지 상세 아이디
        public String message_id; // 메시지 아이디
        public String context; // 메세지 내용
        public String context_desc;

        public Date created_at = new Date();
        public Date updated_at = new Date();

        private void initialize() {
            if (id == null) id = "";
            if (message_id == null) message_id = "";
            if (context == null) context = "";
            if (context_desc == null) context_desc = "";

            // 언어로 변경
            MessageValueType messageValueType = TypeUtils.getByCode(MessageValueType.class, context);
            // Context is already non-null at this point. When the code matches a MessageValueType,
            // its description overrides any context_desc from the response. When the lookup
            // returns null, the received or empty description stays.
            if (messageValueType != null) {
                context_desc = messageValueType.getDesc();
            }

            if (created_at == null) created_at = initDate();
            if (updated_at == null) updated_at = initDate();
        }
    }
}
