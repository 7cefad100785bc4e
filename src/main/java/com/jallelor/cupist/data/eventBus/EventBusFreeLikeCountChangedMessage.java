package com.jallelor.cupist.data.eventBus;

/**
 * 무료 호감 개수가 변경되었을 때
 */
public class EventBusFreeLikeCountChangedMessage {
}
