/*
 * Stand-in for com.jaygoo.widget.SeekBarState (RangeSeekBar), which no registry serves: the value
 * one thumb stands at.
 */
package com.jaygoo.widget;

public class SeekBarState {
    public float value;
}
