// Stand-in for LWJGL's GLFW: the real one reads a physical keyboard through a real window, which
// these machines lack, so the host holds keys down here and glfwGetKey reports them.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_I = 73;
    public static final int GLFW_KEY_R = 82;
    public static final int GLFW_KEY_ESCAPE = 256;
    public static final int GLFW_KEY_F6 = 295;

    private static final Set<Integer> HELD = new HashSet<>();

    private GLFW() {}

    /**
     * window is ignored here; GLFW queries that window.
     */
    public static int glfwGetKey(long window, int key) {
        return HELD.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    /** The keyboard: the host holds a key down or lets it go. */
    public static void hold(int key, boolean down) {
        if (down) HELD.add(key);
        else HELD.remove(key);
    }
}
