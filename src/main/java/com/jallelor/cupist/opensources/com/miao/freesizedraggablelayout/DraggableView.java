/*
 * Pairs a view with its slot and its span of columns and rows; FreeSizeDraggableLayout reads these
 * fields directly.
 */
package com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout;

import android.view.View;

/**
 * One tile of FreeSizeDraggableLayout: a view placed at a slot, spanning widthNum columns and
 * heightNum rows. Only a draggable tile can be picked up, and only onto another draggable tile.
 */
public class DraggableView {
    /**
     * Not final, because a drop in FreeSizeDraggableLayout swaps the point objects of the two
     * tiles.
     */
    DraggablePoint point;
    final int widthNum;
    final int heightNum;
    private final View view;
    final boolean draggable;

    public DraggableView(DraggablePoint point, int widthNum, int heightNum, View view, boolean draggable) {
        this.point = point;
        this.widthNum = widthNum;
        this.heightNum = heightNum;
        this.view = view;
        this.draggable = draggable;
    }

    public View getView() {
        return view;
    }
}
