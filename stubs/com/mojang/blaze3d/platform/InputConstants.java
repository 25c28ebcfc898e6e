// Stand-in for Minecraft's input constants: the kind of key a key mapping is bound to.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type {
        /**
         * Only KEYSYM here; Minecraft's Type also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
