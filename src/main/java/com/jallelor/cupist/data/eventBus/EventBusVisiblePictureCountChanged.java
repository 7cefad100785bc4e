package com.jallelor.cupist.data.eventBus;

/**
 * 현재 보이는 사진의 개수가 몇장 인지를 알려줄 때.
 */
public class EventBusVisiblePictureCountChanged {
    /**
     * Number of pictures shown at the moment; not range checked, so zero or negative values pass
     * through.
     */
    public int visiblePictureCount;
    public EventBusVisiblePictureCountChanged(int visiblePictureCount) {
        this.visiblePictureCount = visiblePictureCount;
    }

}
