/*
 * Event signalling that points ran short; SIMPLE carries no point details, while WITH_POINT also
 * carries the usage point type involved.
 */
package com.jallelor.cupist.data.eventBus;

import com.jallelor.cupist.data.types.UsagePointType;

/**
 * 포인트가 부족할 때 처리하기 위해
 */
public class EventBusPointNotEnoughMessage {
    public enum TYPE {
        SIMPLE, // 일반적인 경우
        WITH_POINT, // 포인트 정보를 이용하는 경우
    }

    public UsagePointType usagePointType;
    public TYPE type;


    /**
     * The default is SIMPLE with no point type, so receivers must tolerate a null usagePointType.
     */
    public EventBusPointNotEnoughMessage() {
        this.usagePointType = null;
        this.type = TYPE.SIMPLE;
    }

    public EventBusPointNotEnoughMessage(UsagePointType usagePointType, TYPE type) {
        this.usagePointType = usagePointType;
        this.type = type;
    }
}
