/*
 * Defines fixed strength ratings, each carrying the integer level synced to clients plus the wind
 * speed in km/h, base radius, pull strength and height that the tornado entity scales its effects
 * by. Saves store the constant name, which fromString parses back case-insensitively, falling back
 * to EF0.
 */
package com.ixdaro.entity;

public enum TornadoStrength {
    EF0(0, 105.0D, 12.0D, 0.35D, 8.0D),
    EF1(1, 150.0D, 18.0D, 0.50D, 12.0D),
    EF2(2, 190.0D, 25.0D, 0.70D, 17.0D),
    EF3(3, 240.0D, 35.0D, 0.90D, 24.0D),
    EF4(4, 300.0D, 50.0D, 1.20D, 32.0D),
    EF5(5, 340.0D, 70.0D, 1.50D, 42.0D);

    /**
     * Levels must stay distinct, since getStrength maps a synced level back to the first constant
     * that matches it.
     */
    private final int level;
    private final double windKmh;
    private final double radius;
    private final double pullStrength;
    private final double height;

    TornadoStrength(int level, double windKmh, double radius, double pullStrength, double height) {
        this.level = level;
        this.windKmh = windKmh;
        this.radius = radius;
        this.pullStrength = pullStrength;
        this.height = height;
    }

    public int level() {
        return level;
    }

    public double windKmh() {
        return windKmh;
    }

    public double radius() {
        return radius;
    }

    public double pullStrength() {
        return pullStrength;
    }

    public double height() {
        return height;
    }

    public static TornadoStrength fromString(String value) {
        try {
            return TornadoStrength.valueOf(value.toUpperCase());
        } catch (Exception ignored) {
            return EF0;
        }
    }
}
