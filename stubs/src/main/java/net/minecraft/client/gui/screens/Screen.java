// Stand-in host: a screen: title, size, font, its controls, and the input it is given.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component getTitle() { return f_96539_; }

    /** Called by Minecraft.setScreen with the GUI-scaled window size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() { return widgets; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) w.render(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public boolean m_7043_() { return true; }

    public void m_7379_() { f_96541_.m_91152_(null); }

    /** The first control under the pointer takes the click and the focus. */
    public boolean m_6375_(double mx, double my, int button) {
        AbstractWidget hit = null;
        for (AbstractWidget w : widgets) {
            if (w.mouseClicked(mx, my, button)) {
                hit = w;
                break;
            }
        }
        for (AbstractWidget w : widgets) if (w != hit) w.setFocused(false);
        return hit != null;
    }

    public boolean m_6348_(double mx, double my, int button) { return false; }

    public boolean m_7979_(double mx, double my, int button, double dragX, double dragY) { return false; }

    public boolean m_6050_(double mx, double my, double delta) { return false; }

    /** Escape closes the screen; other keys go to the focused control. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        for (AbstractWidget w : widgets) if (w.isFocused() && w.keyPressed(keyCode, scanCode, modifiers)) return true;
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        for (AbstractWidget w : widgets) if (w.isFocused() && w.charTyped(codePoint, modifiers)) return true;
        return false;
    }
}
