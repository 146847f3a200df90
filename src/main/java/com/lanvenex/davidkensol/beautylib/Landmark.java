package com.lanvenex.davidkensol.beautylib;

import android.graphics.PointF;

/**
 * One face landmark: its point in bitmap pixels and its index in the detector's 68-point list.
 */
public class Landmark {
    private final PointF position;
    private final int index;

    public Landmark(PointF position, int index) {
        this.position = position;
        this.index = index;
    }

    public PointF getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }
}
