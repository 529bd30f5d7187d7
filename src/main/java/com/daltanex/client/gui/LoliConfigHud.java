/*
 * Wraps a LoliConfigPanel for an ItemStack in a screen that animates in and out. Setup builds the
 * panel centred on screen and records the open time. Each frame derives scale and alpha from
 * elapsed time, eased over 250 ms on open and 200 ms on close, and draws the panel with them.
 * Closing only records a start time: from then on all input is swallowed, and the render pass ends
 * the screen once the close animation completes.
 */
package com.daltanex.client.gui;

import com.daltanex.client.ui.LoliConfigPanel;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class LoliConfigHud extends Screen {

    private static final int OPEN_MS  = 250;
    private static final int CLOSE_MS = 200;

    private final ItemStack     stack;
    private LoliConfigPanel panel;

    private long  openTime;
    private Long  closeStartTime; // null = not closing

    public LoliConfigHud(ItemStack stack) {
        super(Component.m_237115_("gui.loliConfig"));
        this.stack = stack;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Each run of setup restarts the open animation and replaces the panel with a new one.
        openTime = System.currentTimeMillis();

        // The panel takes 60% × 72% of the screen but never less than 480×320. A 1000-wide screen
        // gives a 600-wide panel at x=200, while a 400-wide screen gives x=-40 and the panel runs
        // past both edges.
        int panelW = Math.max(480, (int)(this.f_96543_ * 0.60));
        int panelH = Math.max(320, (int)(this.f_96544_ * 0.72));
        int panelX = (this.f_96543_ - panelW) / 2;
        int panelY = (this.f_96544_ - panelH) / 2;

        panel = new LoliConfigPanel(panelX, panelY, panelW, panelH, stack, this::onPanelClose);
    }

    private void onPanelClose() {
    }

    // —— rendering
    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (closeStartTime != null) {
            long elapsed = System.currentTimeMillis() - closeStartTime;
            float raw    = Math.min(1f, elapsed / (float) CLOSE_MS);
            float scale  = 1f - 0.10f * easeInCubic(raw);
            float alpha  = 1f - easeInCubic(raw);
            // Checked after the values are computed. Once 200 ms have passed, the null call ends
            // the screen and nothing more is drawn. Halfway through, easeInCubic(0.5)=0.125 gives
            // scale 0.9875 and alpha 0.875.
            if (raw >= 1f) { f_96541_.m_91152_(null); return; }
            renderPanel(gui, mouseX, mouseY, partialTick, scale, alpha);
        } else {
            long elapsed = System.currentTimeMillis() - openTime;
            float raw    = Math.min(1f, elapsed / (float) OPEN_MS);
            float scale  = 0.90f + 0.10f * easeOutBack(raw);
            // easeOutBack overshoots before settling. At t=0.5 it gives about 1.088, so alpha
            // briefly exceeds 1 and scale reaches about 1.009; at t=0 it gives 0.
            float alpha  = easeOutBack(raw);
            renderPanel(gui, mouseX, mouseY, partialTick, scale, alpha);
        }
    }

    private void renderPanel(GuiGraphics gui, int mouseX, int mouseY,
                             float partialTick, float scale, float alpha) {
        panel.setRenderScale(scale);
        panel.updateHover(mouseX, mouseY);

        // Alpha is applied through the shader colour while the panel draws
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        panel.render(gui, mouseX, mouseY, partialTick);
        // Reset to opaque so later drawing is not faded by this screen's alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    // —— input

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (closeStartTime != null) return true; // ignore input while closing
        // The panel gets the click first. A click it does not use outside its bounds starts
        // closing, and every click is reported as handled.
        if (panel.mouseClicked(mx, my, button)) return true;
        if (!panel.isHovered(mx, my)) { startClosing(); }
        return true;
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        if (closeStartTime != null) return true;
        return panel.mouseReleased(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dragX, double dragY) {
        if (closeStartTime != null) return true;
        return panel.mouseDragged(mx, my, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (closeStartTime != null) return true;
        return panel.mouseScrolled(mx, my, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (closeStartTime != null) return true;
        // The panel sees keys first, so Escape or G close the screen only when the panel does not
        // consume them.
        if (panel.keyPressed(keyCode, scanCode, modifiers)) return true;
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_G) {
            startClosing();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (closeStartTime != null) return true;
        return panel.charTyped(codePoint, modifiers);
    }

    @Override
    public void m_7379_() {
        // A close request only starts the animation. The guard stops a second request from
        // restarting the timer.
        if (closeStartTime == null) startClosing();
    }

    private void startClosing() {
        closeStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean m_7043_() { return false; }

    // —— easing

    private static float easeOutBack(float t) {
        final float c1 = 1.70158f, c3 = c1 + 1f;
        // At t=1 both power terms vanish, giving 1. At t=0 it gives 1 - 2.70158 + 1.70158 = 0.
        return 1f + c3 * (float) Math.pow(t - 1, 3) + c1 * (float) Math.pow(t - 1, 2);
    }

    private static float easeInCubic(float t) { return t * t * t; }
}
