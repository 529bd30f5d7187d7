package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A config entry row with LOLi-style rounded background and hover transitions.
 *
 * <h3>Visual states:</h3>
 * - **Default**: no background is drawn, only the content.
 * - **Hover**: a shadow, a faint outline and a subtle white fill fade in,
 *   and the background follows the animated hover lift.
 */
public class LoliConfigRow extends Widget {

    private final Widget content;
    static final int PAD_X = 8;
    static final int PAD_Y = 4;
    private static final int CORNER_RADIUS = 16;
    private float hoverAlpha = 0;
    /** Extra height added below the row when the child is expanded (grows dynamically). */
    private int extraBottomGap = 0;

    public LoliConfigRow(int x, int y, int width, Widget content) {
        // Initial height is the content plus top and bottom padding; extraBottomGap is not
        // included until the first render recomputes height.
        super(x, y, width, content.getDisplayHeight() + PAD_Y * 2);
        this.content = content;
        content.setX(x + PAD_X);
        content.setY(y + PAD_Y);
        // Clamped to 1 so a row narrower than 16 px still gives the content a positive width.
        content.setWidth(Math.max(1, width - PAD_X * 2));
    }

    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;

        // Sync height with content — includes dynamic extra bottom gap when child is expanded
        height = content.getDisplayHeight() + PAD_Y * 2 + extraBottomGap;

        // Smooth hover interpolation
        float target = hovered ? 1f : 0f;
        // Each frame closes 15% of the remaining gap, so from 0 it reads 0.15, then about 0.28,
        // then 0.39.
        hoverAlpha += (target - hoverAlpha) * 0.15f;
        // Snap once within 0.01; otherwise hoverAlpha only approaches the target and never settles
        // exactly at 0 or 1.
        if (Math.abs(hoverAlpha - target) < 0.01f) hoverAlpha = target;

        // Visual lift offset when hovered, animated
        float lift = updateHoverOffset();
        // Only the background follows the lift; the content is drawn at its own position.
        int drawY = y + (int) lift;

        // Single downward material shadow on hover.
        if (hoverAlpha > 0.01f) {
            // Shadow alpha tops out at 18 of 255. It is drawn at the unlifted y plus 3, so it
            // stays put while the outline and fill rise.
            int shAlpha = (int)(18 * hoverAlpha);
            int shadowColor = shAlpha << 24;
            RoundedRectShader.render(x, y + 3, width, height, CORNER_RADIUS, shadowColor, renderScale);
        }

        // Background outline — fades in on hover
        if (hoverAlpha > 0.01f) {
            int outlineAlpha = (int)(48 * hoverAlpha);
            // Alpha in the top byte, white in the low 24 bits; at full hover this is 0x30FFFFFF.
            int outlineColor = outlineAlpha << 24 | 0xFFFFFF;
            RoundedRectShader.render(x, drawY, width, height, CORNER_RADIUS, outlineColor, renderScale);
        }

        // Background fill — subtle white overlay that brightens on hover
        if (hoverAlpha > 0.01f) {
            // At full hover this is 0x0DFFFFFF, drawn over the outline with the same bounds.
            int fillAlpha = (int)(13 * hoverAlpha);
            int fillColor = fillAlpha << 24 | 0xFFFFFF;
            RoundedRectShader.render(x, drawY, width, height, CORNER_RADIUS, fillColor, renderScale);
        }

        // Render content at its current position
        content.render(gui, mouseX, mouseY, partialTick);
    }

    @Override public boolean mouseClicked(double mx, double my, int button) {
        // Input reaches the content only while this row is both visible and enabled.
        if (!visible || !enabled) return false;
        return content.mouseClicked(mx, my, button);
    }

    @Override public boolean mouseReleased(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        return content.mouseReleased(mx, my, button);
    }

    @Override public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (!visible || !enabled) return false;
        return content.mouseDragged(mx, my, button, dx, dy);
    }

    @Override public boolean mouseScrolled(double mx, double my, double delta) {
        if (!visible || !enabled) return false;
        return content.mouseScrolled(mx, my, delta);
    }

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !enabled) return false;
        return content.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override public boolean charTyped(char codePoint, int modifiers) {
        if (!visible || !enabled) return false;
        return content.charTyped(codePoint, modifiers);
    }

    @Override public void updateHover(double mx, double my) {
        // Not gated by visible or enabled, so the content still gets hover updates while the row
        // is hidden.
        this.hovered = isHovered(mx, my);
        content.updateHover(mx, my);
    }

    /** Update Y position and sync content. */
    @Override public void setY(int y) {
        super.setY(y);
        // Content keeps its PAD_Y inset when the row moves vertically.
        content.setY(y + PAD_Y);
    }

    /** Get the inner content widget. */
    public Widget getContent() { return content; }

    /**
     * Set extra space added to this row's height below its content, so that
     * subsequent rows are pushed down when this row has expanded content.
     */
    public void setExtraBottomGap(int gap) { this.extraBottomGap = gap; }

    /** Get the current extra bottom gap (expanded content height). */
    public int getExtraBottomGap() { return extraBottomGap; }

    @Override public void setRenderScale(float scale) { super.setRenderScale(scale); content.setRenderScale(scale); }
}
