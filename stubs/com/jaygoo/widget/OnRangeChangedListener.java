/*
 * Stand-in for com.jaygoo.widget.OnRangeChangedListener (RangeSeekBar), which no registry serves.
 * Only the members the app calls are here.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
