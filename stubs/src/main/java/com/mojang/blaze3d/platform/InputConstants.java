// Stand-in host: GLFW key codes and key actions.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_C = 67;
    public static final int KEY_G = 71;
    public static final int KEY_K = 75;
    public static final int RELEASE = 0;
    public static final int PRESS = 1;
    public static final int REPEAT = 2;

    private InputConstants() {}

    public enum Type { KEYSYM }

    public record Key(Type type, int value) {
        public int m_84873_() { return value; }
    }
}
