// Stand-in host: a one-line text field: takes typed characters while focused, backspace deletes.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) { this.value = value; }

    public String m_94155_() { return value; }

    @Override
    protected void onClick(double mx, double my) { setFocused(true); }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!focused) return false;
        value += c;
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!focused || key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280488_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
