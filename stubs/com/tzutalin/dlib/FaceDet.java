/*
 * Stand-in for dlib-android's face landmark detector (not served; its model is not shipped).
 * It finds no real face: it reports one face centred in the bitmap, its box a fixed share of the
 * bitmap, with the 68 landmarks of a front-facing face laid out inside that box in dlib's order
 * (jaw 0-16, brows 17-26, nose 27-35, eyes 36-41 and 42-47, outer lips 48-59, inner lips 60-67).
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDet {
    /** Landmarks 17 to 67 as x, y pairs in thousandths of the face box. */
    private static final int[] FEATURES = {
            120, 200, 190, 170, 260, 165, 330, 175, 400, 200,
            600, 200, 670, 175, 740, 165, 810, 170, 880, 200,
            500, 300, 500, 380, 500, 460, 500, 540, 400, 600, 450, 615, 500, 625, 550, 615, 600, 600,
            220, 350, 270, 320, 330, 320, 380, 350, 330, 380, 270, 380,
            620, 350, 670, 320, 730, 320, 780, 350, 730, 380, 670, 380,
            330, 780, 380, 740, 440, 720, 500, 730, 560, 720, 620, 740, 670, 780, 620, 830, 560, 850, 500, 860, 440, 850, 380, 830,
            360, 780, 440, 760, 500, 765, 560, 760, 640, 780, 560, 810, 500, 815, 440, 810};

    public FaceDet(String landmarkModelPath) {
    }

    public List<VisionDetRet> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = w / 5, top = h / 6, right = w - w / 5, bottom = h - h / 6;
        int bw = right - left, bh = bottom - top;
        ArrayList<Point> points = new ArrayList<>();
        // The jaw runs from the left temple round the chin to the right temple.
        for (int i = 0; i <= 16; i++) {
            double t = Math.PI * i / 16;
            points.add(new Point(left + (int) (bw * (0.5 - 0.5 * Math.cos(t))), top + (int) (bh * (0.25 + 0.75 * Math.sin(t)))));
        }
        for (int i = 0; i < FEATURES.length; i += 2) {
            points.add(new Point(left + bw * FEATURES[i] / 1000, top + bh * FEATURES[i + 1] / 1000));
        }
        return Collections.singletonList(new VisionDetRet(left, top, right, bottom, points));
    }
}
