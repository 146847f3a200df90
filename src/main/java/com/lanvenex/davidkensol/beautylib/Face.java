package com.lanvenex.davidkensol.beautylib;

import android.graphics.Rect;

import java.util.ArrayList;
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

    /** The twelve outer lip points, 48 to 59. */
    public List<Landmark> getLipLandmarks() {
        return landmarks.subList(48, 60);
    }

    /** The eight inner mouth points, 60 to 67. */
    public List<Landmark> getInnerLipLandmarks() {
        return landmarks.subList(60, 68);
    }

    /** The jaw line 0 to 16, closed over the brows from 26 back to 17. */
    public List<Landmark> getFaceOutlineLandmarks() {
        List<Landmark> outline = new ArrayList<>(landmarks.subList(0, 17));
        for (int i = 26; i >= 17; i--)
            outline.add(landmarks.get(i));
        return outline;
    }
}
