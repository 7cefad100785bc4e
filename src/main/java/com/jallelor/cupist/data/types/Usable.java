package com.jallelor.cupist.data.types;

/**
 * 사용 여부
 */
public interface Usable {

    /**
     * 사용여부 확인
     */
    public boolean isUse();
}
