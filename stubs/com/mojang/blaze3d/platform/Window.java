// Stand-in for Minecraft's game window: a handle for GLFW and a size in pixels; nothing is shown.
package com.mojang.blaze3d.platform;

public class Window {
    private final long handle;
    private final int width;
    private final int height;

    public Window(long handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }

    public long getWindow() {
        return handle;
    }

    /**
     * Gives the pixel width unscaled; Minecraft divides the framebuffer size by the GUI scale.
     */
    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
