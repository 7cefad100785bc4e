/*
 * Holds a tile's place on the grid: column x and row y position it, and index ranks it in the
 * order the layout reports.
 */
package com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout;

/**
 * A slot of FreeSizeDraggableLayout's grid: its column x, its row y, and its index in the order
 * the layout reports (getList, onDragged).
 */
public class DraggablePoint {
    final int x;
    final int y;
    final int index;

    public DraggablePoint(int x, int y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
