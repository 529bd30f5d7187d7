// Stand-in host: the game window. When a display is there (DISPLAY set, e.g. under Xvfb) it opens a
// real hidden GLFW window with an OpenGL context, so direct GL calls read real pixels; without
// one it only keeps its size.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class Window {
    private final int width, height;
    private final double guiScale;
    private long handle;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
        if (System.getenv("DISPLAY") != null && GLFW.glfwInit()) {
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            handle = GLFW.glfwCreateWindow(width, height, "Minecraft (stand-in)", 0, 0);
            if (handle != 0) {
                GLFW.glfwMakeContextCurrent(handle);
                GL.createCapabilities();
            }
        }
    }

    public boolean hasGlContext() { return handle != 0; }

    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    public double m_85449_() { return guiScale; }

    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
}
