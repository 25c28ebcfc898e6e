// Stand-in for Minecraft's registries: entries by their resource location.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /**
     * A repeated key overwrites here; Minecraft's registries refuse duplicates.
     */
    public T register(ResourceLocation key, T value) {
        entries.put(key, value);
        return value;
    }

    public T get(ResourceLocation key) {
        return entries.get(key);
    }
}
