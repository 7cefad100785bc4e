/*
 * Callbacks for an expandable layout: animation start and end, just before and after opening or
 * closing, and position changes.
 */
package com.jallelor.cupist.opensources.com.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();
    void onAnimationEnd();
    void onPreOpen();
    void onPreClose();
    void onOpened();
    void onClosed();
    void onChangedPosition(int oldx, int y);
}
