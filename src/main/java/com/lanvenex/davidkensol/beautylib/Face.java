package com.lanvenex.davidkensol.beautylib;

import android.graphics.Rect;

import java.util.List;

/**
 * One detected face: its 68 landmarks (in the detector's order) and its box.
 */
public class Face {
    private final List<Landmark> landmarks;
    private final int[] faceRect;

    public Face(List<Landmark> landmarks, int[] faceRect) {
        this.landmarks = landmarks;
        this.faceRect = faceRect;
    }

    /** The six outline points of the left eye, 36 to 41. */
    public List<Landmark> getLeftEyeLandmarks() {
        return landmarks.subList(36, 42);
    }

    /** The six outline points of the right eye, 42 to 47. */
    public List<Landmark> getRightEyeLandmarks() {
        return landmarks.subList(42, 48);
    }

    public Rect getFaceRect() {
        return new Rect(faceRect[0], faceRect[1], faceRect[2], faceRect[3]);
    }
}
