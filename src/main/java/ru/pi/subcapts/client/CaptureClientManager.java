/*
 * Keeps one static, shared list of capture points. Callers add to it, read it and clear it, and
 * getPoints returns the live list itself, not a copy.
 */
package ru.pi.subcapts.client;

import java.util.ArrayList;
import java.util.List;

public class CaptureClientManager {
    private static final List<CapturePointClient> POINTS = new ArrayList<>();

    public static void addPoint(CapturePointClient p) {
        POINTS.add(p);
    }

    public static List<CapturePointClient> getPoints() {
        return POINTS;
    }

    public static void clear() {
        POINTS.clear();
    }
}
