// Stand-in for Minecraft's key mapping: a named key that counts its clicks until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean matches(int keysym, int scancode) {
        // Scancode and key type are ignored here, unlike Minecraft's KeyMapping.
        return keysym == key;
    }

    /** A press of the bound key; the host clicks registered mappings only. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
