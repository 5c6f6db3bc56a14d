/*
 * Holds one capture point's settings as fixed public fields: block coordinates, notify and capture
 * radii, capture and cooldown times, a color string and maxonline. CaptureRenderer reads the
 * coordinates, captureRadius and color to draw the ground ring. The color is parsed there as hex.
 */
package ru.pi.subcapts.client;

public class CapturePointClient {
    public final String name;
    public final int x, y, z;
    public final int notifyRadius;
    public final int captureRadius;
    public final int captureTime;
    public final int cooldownTime;
    public final String color;
    public final int maxonline;

    public CapturePointClient(String name, int x, int y, int z,
                              int notifyRadius, int captureRadius,
                              int captureTime, int cooldownTime,
                              String color, int maxonline) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.notifyRadius = notifyRadius;
        this.captureRadius = captureRadius;
        this.captureTime = captureTime;
        this.cooldownTime = cooldownTime;
        this.color = color;
        this.maxonline = maxonline;
    }
}
