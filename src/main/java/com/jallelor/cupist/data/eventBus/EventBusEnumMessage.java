package com.jallelor.cupist.data.eventBus;

/**
 * enum 변수만 있을 경우
 * 1. 다른 기기에서 로그인 했습니다.
 * 2. 서버 점검 중입니다.
 * 3. 서버 DB 연결에 실패했습니다.
 */

public enum EventBusEnumMessage {
    /**
     * Order of constants matters only if subscribers use ordinal(); nothing here depends on it.
     */
    SESSION_EXPIRED,
    ANOTHER_DEVICE_LOGIN,
    SERVER_CHECKING,
    SERVER_DATABASE_ERROR,
    EMAIL_APPLICATION_NOT_FOUND,
    RESTART,
    RESTART_WITH_FEATURE_FLAG,
    PROCESS_KILL
}
