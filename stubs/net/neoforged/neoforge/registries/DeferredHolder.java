// Stand-in for NeoForge's deferred holder: the registered value, there once registration ran.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation key;
    private T value;

    DeferredHolder(ResourceLocation key) {
        this.key = key;
    }

    public ResourceLocation getId() {
        return key;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        // Throws IllegalStateException when unbound, where NeoForge's holder throws
        // NullPointerException.
        if (value == null) throw new IllegalStateException("Registry entry not present: " + key);
        return value;
    }
}
