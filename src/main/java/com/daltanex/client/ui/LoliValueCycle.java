/*
 * Single-row control that shows a label and the option at selectedIndex, right-aligned. Each click
 * inside the bounds moves to the next option, wrapping to the first after the last, and passes the
 * new index to the callback. render reads options[selectedIndex] directly, so the array must be
 * non-empty and the index in range.
 */
package com.daltanex.client.ui;

import com.daltanex.client.theme.MonetColorScheme;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Value cycler: label on the left, current value right-aligned, with hover highlight.
 * Click to cycle to the next option.
 */
public class LoliValueCycle extends Widget {

    private static final int HEIGHT = 20;
    private static final int PAD_X = 4;

    private final String label;
    private final String[] options;
    private int selectedIndex;
    private final IntConsumer onChange;
    private final Font font;

    public LoliValueCycle(int x, int y, int width, String label,
                           String[] options, int selectedIndex, IntConsumer onChange) {
        super(x, y, width, HEIGHT);
        this.label = label;
        this.options = options;
        // Not clamped here, unlike setSelectedIndex.
        this.selectedIndex = selectedIndex;
        this.onChange = onChange;
        this.font = Minecraft.m_91087_().f_91062_;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        float lift = updateHoverOffset();
        int drawY = y + (int) lift;
        MonetColorScheme cs = MonetColorScheme.current();
        // Text vertically centered (9 = font line height)
        int labelColor = hovered ? 0xFFEEEEEE : 0xFFCCCCCC;
        gui.m_280488_(font, label, x + PAD_X, drawY + (HEIGHT - 9) / 2, labelColor);

        String value = options[selectedIndex];
        int valueColor = hovered ? cs.primary() : 0xFFDDDDDD;
        int valueW = font.m_92895_(value);
        // Right-aligned: width 150 and a 30 px value put the text at x + 116.
        gui.m_280488_(font, value, x + width - valueW - PAD_X, drawY + (HEIGHT - 9) / 2, valueColor);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        // Uses the unlifted y with inclusive edges, even while the row is drawn lifted.
        if (mx >= x && mx <= x + width && my >= y && my <= y + height) {
            // With 3 options at index 2, (2 + 1) % 3 gives 0; an empty array makes the modulo
            // throw ArithmeticException.
            selectedIndex = (selectedIndex + 1) % options.length;
            if (onChange != null) onChange.accept(selectedIndex);
            return true;
        }
        return false;
    }

    public int getSelectedIndex() { return selectedIndex; }
    /**
     * Clamps to the array: -1 becomes 0 and 10 with 3 options becomes 2; the callback is not
     * called.
     */
    public void setSelectedIndex(int index) { this.selectedIndex = Math.max(0, Math.min(options.length - 1, index)); }
}
