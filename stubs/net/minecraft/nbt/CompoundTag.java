// Stand-in for Minecraft's NBT compound: named values; a missing key reads as "", 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * A key holding another type throws ClassCastException here; Minecraft returns the default
     * instead, or converts between numeric types.
     */
    private <T> T get(String key, T missing) {
        @SuppressWarnings("unchecked")
        T value = (T) values.getOrDefault(key, missing);
        return value;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return get(key, "");
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        return get(key, 0.0F);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return get(key, 0);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return get(key, 0.0D);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return get(key, false);
    }
}
