package com.ixdaro.client;

/**
 * Client-side switch for the block-built tornado funnels; off when the game starts, and the key
 * handler flips it.
 */
public final class RealisticTornadoMode {
    /**
     * Static and never reset, so the state outlives a world; tests that flip it must flip it back.
     */
    private static boolean enabled = false;

    private RealisticTornadoMode() {}

    /**
     * Flips the mode and returns the new state, which the key handler shows in the action bar.
     */
    public static boolean toggle() {
        enabled = !enabled;
        return enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
