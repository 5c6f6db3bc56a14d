package ru.pi.subcapts.capture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/**
 * <b>Класс, представляющий одну точку захвата.</b>
 * Хранит все параметры и текущее состояние точки.
 * Используется сервером для логики и отправки данных клиенту.
 */
public class CapturePoint {

    /** Название точки */
    private final String name;
    /** Позиция точки в мире */
    private final BlockPos position;
    /** Радиус зоны для оповещения игроков */
    private final int notifyRadius;
    /** Радиус активного захвата */
    private final int captureRadius;
    /** Время захвата в секундах */
    private final int captureTime;
    /** Время кулдауна точки в секундах */
    private final int cooldownTime;
    /** Цвет точки */
    private final String color;
    /** Максимум участников */
    private final int maxonline;

    /** UUID игрока, захватывающего точку */
    private UUID capturingPlayer = null;
    /** Название команды, захватывающей точку */
    private String capturingTeam = null;
    /** Флаг нахождения точки на кулдауне */
    private boolean onCooldown = false;
    /** Время начала захвата */
    private long captureStartTime = -1;
    /** Время начала кулдауна */
    private long cooldownStartTime = -1;

    /** Список наград за захват */
    private final List<ItemStack> rewardItems = new ArrayList<>();

    /**
     * Конструктор точки захвата.
     * @param name название точки
     * @param position координаты точки
     * @param notifyRadius радиус оповещения
     * @param captureRadius радиус захвата
     * @param captureTime время захвата в секундах
     * @param cooldownTime время кулдауна в секундах
     * @param color цвет точки
     * @param maxonline максимальное количество участников
     */
    public CapturePoint(String name, BlockPos position,
                        int notifyRadius, int captureRadius,
                        int captureTime, int cooldownTime,
                        String color, int maxonline) {
        this.name = name;
        this.position = position;
        this.notifyRadius = notifyRadius;
        this.captureRadius = captureRadius;
        this.captureTime = captureTime;
        this.cooldownTime = cooldownTime;
        this.color = color;
        this.maxonline = maxonline;
    }

    //==================== ГЕТТЕРЫ ====================
    // Возвращают значения полей точки
    public String getName() { return name; }
    public BlockPos getPosition() { return position; }
    public int getNotifyRadius() { return notifyRadius; }
    public int getCaptureRadius() { return captureRadius; }
    public int getCaptureTime() { return captureTime; }
    public int getCooldownTime() { return cooldownTime; }
    public String getColor() { return color; }
    public int getMaxOnline() { return maxonline; }

    //==================== ИГРОК / ЗАХВАТ ====================

    /**
     * Устанавливает UUID игрока, захватывающего точку
     *
     * @param player UUID игрока
     */
    public void setCapturingPlayer(UUID player) { this.capturingPlayer = player; }
    /** Возвращает UUID игрока */
    public UUID getCapturingPlayer() { return capturingPlayer; }

    /** Устанавливает название команды */
    public void setCapturingTeam(String team) { this.capturingTeam = team; }
    /** Возвращает название команды */
    public String getCapturingTeam() { return capturingTeam; }

    /** Устанавливает время начала захвата в мс */
    public void setCaptureStartTime(long time) { this.captureStartTime = time; }
    /** Возвращает время начала захвата */
    public long getCaptureStartTime() { return captureStartTime; }

    /** Проверяет, идет ли захват */
    public boolean isCapturing() {
        // Also requires a positive start time, so the -1 "not capturing" sentinel counts as idle.
        return capturingPlayer != null && captureStartTime > 0;
    }

    /**
     * Возвращает оставшееся время захвата в мс
     */
    public long getRemainingCaptureTime() {
        if (!isCapturing()) return 0;
        long elapsed = System.currentTimeMillis() - captureStartTime;
        // For example, captureTime 10 and elapsed 4000 ms leaves 6000 ms; overshoot is clamped to
        // 0.
        long remaining = captureTime * 1000L - elapsed;
        return Math.max(remaining, 0);
    }

    //==================== КУЛДАУН ====================

    /** Возвращает true, если точка на кулдауне */
    public boolean isOnCooldown() { return onCooldown; }

    /** Запускает кулдаун */
    public void startCooldown() {
        this.onCooldown = true;
        // Start time is recorded in wall-clock ms; getCooldownStartTime returns -1 whenever no
        // cooldown is running.
        this.cooldownStartTime = System.currentTimeMillis();
    }

    /** Сбрасывает кулдаун */
    public void resetCooldown() {
        this.onCooldown = false;
        this.cooldownStartTime = -1;
    }

    public long getCooldownStartTime() { return cooldownStartTime; }

    /** Возвращает оставшееся время кулдауна в мс */
    public long getRemainingCooldownTime() {
        if (!onCooldown) return 0;
        long elapsed = System.currentTimeMillis() - cooldownStartTime;
        long remaining = cooldownTime * 1000L - elapsed;
        return Math.max(remaining, 0L);
    }

    /** Проверяет, завершился ли кулдаун */
    public boolean isCooldownExpired() {
        // Reports true when there is no cooldown at all, so callers check isOnCooldown first.
        return !onCooldown || (System.currentTimeMillis() - cooldownStartTime >= cooldownTime * 1000L);
    }

    //==================== НАГРАДЫ ====================

    /**
     * Добавляет награду в список (с копированием).
     *
     * @param stack предмет награды
     */
    public void addRewardItem(ItemStack stack) {
        if (stack != null && !stack.m_41619_()) {
            // A copy is stored so that later changes to the caller's stack do not alter the
            // reward.
            rewardItems.add(stack.m_41777_());
        }
    }

    /** Удаляет награду по индексу */
    public void removeRewardItem(int index) {
        // Out-of-range indices are ignored instead of throwing.
        if (index >= 0 && index < rewardItems.size()) rewardItems.remove(index);
    }

    /** Полностью очищает список наград */
    public void clearRewards() { rewardItems.clear(); }

    /** Возвращает неизменяемый список наград (без возможности изменения извне) */
    public List<ItemStack> getRewardItems() {
        // This is a read-only view; the stacks in it are the stored ones, so callers copy before
        // handing them out.
        return Collections.unmodifiableList(rewardItems);
    }

    /**
     * Заменяет список наград новым списком.
     *
     * @param items список предметов
     */
    public void setRewardItems(List<ItemStack> items) {
        // Clears first, so passing null or a list of empty stacks leaves no rewards.
        rewardItems.clear();
        if (items != null) {
            for (ItemStack stack : items) {
                if (stack != null && !stack.m_41619_()) {
                    rewardItems.add(stack.m_41777_());
                }
            }
        }
    }
}
