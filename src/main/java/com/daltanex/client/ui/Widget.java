package com.daltanex.client.ui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Base of the config panel's controls: bounds, visibility, hover state with an animated lift,
 * the panel's render scale, and input that a control takes by returning true.
 */
public abstract class Widget {

    /** Frames after a scroll during which the hover lift stays off. */
    private static final int SCROLL_FRAMES = 6;

    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected boolean visible = true;
    protected boolean enabled = true;
    protected boolean hovered;
    protected float renderScale = 1f;
    protected int scrollFramesLeft;
    private float hoverOffset;

    protected Widget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick);

    public boolean mouseClicked(double mx, double my, int button) { return false; }

    public boolean mouseReleased(double mx, double my, int button) { return false; }

    public boolean mouseDragged(double mx, double my, int button, double dragX, double dragY) { return false; }

    public boolean mouseScrolled(double mx, double my, double delta) { return false; }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean charTyped(char codePoint, int modifiers) { return false; }

    public void updateHover(double mx, double my) {
        this.hovered = visible && enabled && isHovered(mx, my);
    }

    public boolean isHovered(double mx, double my) {
        return mx >= x && mx <= x + width && my >= y && my <= y + height;
    }

    /**
     * Eases the lift toward -2 px while hovered and back to 0 otherwise, 20 % of the gap a frame;
     * no lift for a few frames after a scroll. Returns the lift to draw with.
     */
    protected float updateHoverOffset() {
        if (scrollFramesLeft > 0) scrollFramesLeft--;
        float target = hovered && scrollFramesLeft <= 0 ? -2f : 0f;
        hoverOffset += (target - hoverOffset) * 0.2f;
        if (Math.abs(hoverOffset - target) < 0.1f) hoverOffset = target;
        return hoverOffset;
    }

    /** Called when the content under this control scrolled. */
    public void markScrolled() {
        scrollFramesLeft = SCROLL_FRAMES;
    }

    /** Each ARGB channel moved the fraction t from a toward b. */
    protected static int lerpColor(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF;
            int cb = (b >>> shift) & 0xFF;
            out |= ((int) (ca + (cb - ca) * t) & 0xFF) << shift;
        }
        return out;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** The height the panel lays out with. */
    public int getDisplayHeight() { return height; }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public void setWidth(int width) { this.width = width; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setRenderScale(float scale) { this.renderScale = scale; }
}
