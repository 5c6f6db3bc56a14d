/*
 * Holds one point's client-side capture and cooldown state. Its settings are fixed at
 * construction, and ClientCapturePointManager.updatePoint replaces the timing fields. Start times
 * are wall-clock milliseconds, and -1 for captureStartTime means no capture is running. Durations
 * are stored in seconds and are scaled by 1000 when compared with start times. CaptureHudRenderer
 * uses the progress methods, which return fractions capped at 1, to size its bar fills.
 */
package ru.pi.subcapts.client;

import net.minecraft.core.BlockPos;

public class ClientCapturePoint {
    private final String name;
    private final BlockPos pos;
    private final int notifyRadius;
    private final int captureTime;
    private final int cooldownTime;
    private long captureStartTime = -1;
    private long cooldownStartTime = -1;
    private boolean onCooldown = false;
    private String capturingTeam = null;

    public ClientCapturePoint(String name, BlockPos pos, int notifyRadius, int captureTime, int cooldownTime) {
        this.name = name;
        this.pos = pos;
        this.notifyRadius = notifyRadius;
        this.captureTime = captureTime;
        this.cooldownTime = cooldownTime;
    }

    public String getName() { return name; }
    public BlockPos getPos() { return pos; }
    public int getNotifyRadius() { return notifyRadius; }
    public int getCaptureTime() { return captureTime; }
    public int getCooldownTime() { return cooldownTime; }
    public long getCaptureStartTime() { return captureStartTime; }
    public void setCaptureStartTime(long time) { this.captureStartTime = time; }
    public long getCooldownStartTime() { return cooldownStartTime; }
    public void setCooldownStartTime(long time) { this.cooldownStartTime = time; }
    public boolean isOnCooldown() { return onCooldown; }
    public void setOnCooldown(boolean cooldown) { this.onCooldown = cooldown; }
    public String getCapturingTeam() { return capturingTeam; }
    public void setCapturingTeam(String team) { this.capturingTeam = team; }

    public float getCaptureProgress() {
        if (captureStartTime == -1) return 0;
        long elapsed = System.currentTimeMillis() - captureStartTime;
        // With captureTime 60 and 15,000 ms elapsed, this returns 15,000 / 60,000 = 0.25. Once
        // elapsed passes 60,000 ms, the result stays at 1.0.
        return Math.min(1.0f, elapsed / (captureTime * 1000.0f));
    }

    public float getCooldownProgress() {
        // Uses the onCooldown flag rather than the start time, so this returns 0 whenever the flag
        // is false, whatever cooldownStartTime holds.
        if (!onCooldown) return 0;
        long elapsed = System.currentTimeMillis() - cooldownStartTime;
        return Math.min(1.0f, elapsed / (cooldownTime * 1000.0f));
    }
}
