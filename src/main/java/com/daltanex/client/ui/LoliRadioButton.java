/*
 * Draws a vertical list of options, each a row with a round marker and a label, under an optional
 * title, and keeps one selected index. The constructor sizes the widget from the title and the
 * option count. render lays out the rows from the lifted y, and mouseClicked hit-tests the same
 * rows from the unlifted y. A click updates selectedIndex and calls onChange only when it lands on
 * a different row. A 200 ms eased animation value is recomputed on each render from the time of
 * the last selection change.
 */
package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Radio button group — circular radio selection.
 */
public class LoliRadioButton extends Widget {

    private final String title;
    private final String[] options;
    private int selectedIndex;
    private final IntConsumer onChange;

    private static final int RADIO_DIAMETER = 16;
    private static final int RADIO_RADIUS = RADIO_DIAMETER / 2;
    private static final int OPTION_HEIGHT = 24;   // option row height
    private static final int OPTION_GAP = 2;       // gap between items
    private static final int TITLE_GAP = 8;        // gap between title and first option
    private static final int PAD_LEFT = 4;
    private static final int ANIM_MS = 200;

    private final Font font;
    private float animPosition; // 0..1 selection animation progress
    /**
     * Starts at 0, so before any click the elapsed time is large and the animation reads as
     * finished.
     */
    private long animStartTime;

    public LoliRadioButton(int x, int y, int width, String title,
                           String[] options, int selectedIndex,
                           IntConsumer onChange) {
        // Height is the title block plus 26 pixels per option, minus the trailing gap; e.g. a
        // title and 3 options give 17 + 78 - 2 = 93.
        super(x, y, width, titleHeight(title) + options.length * (OPTION_HEIGHT + OPTION_GAP) - OPTION_GAP);
        this.title = title;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.onChange = onChange;
        this.font = Minecraft.m_91087_().f_91062_;
        this.animPosition = 1.0f;
    }

    // 9 = font line height
    private static int titleHeight(String title) {
        return title != null ? 9 + TITLE_GAP : 0;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }

        updateAnimation();
        float lift = updateHoverOffset();
        int yOff = y + (int) lift;

        // Title
        if (title != null) {
            gui.m_280488_(font, title, x + PAD_LEFT, yOff, 0xFFDDDDDD);
            yOff += 9 + TITLE_GAP;
        }

        for (int i = 0; i < options.length; i++) {
            int optionY = yOff + i * (OPTION_HEIGHT + OPTION_GAP);
            int radioX = x + PAD_LEFT;
            // Centres the 16-pixel marker in the 24-pixel row, 4 pixels down.
            int radioY = optionY + (OPTION_HEIGHT - RADIO_DIAMETER) / 2;
            boolean selected = (i == selectedIndex);
            // Rows span 24 pixels with a 2-pixel gap between them, so a pointer in the gap hovers
            // no row.
            boolean hoveredOption = hovered && mouseY >= optionY && mouseY <= optionY + OPTION_HEIGHT
                    && mouseX >= x && mouseX <= x + width;

            // Hover shadow
            if (hoveredOption) {
                RoundedRectShader.render(x, optionY + 3, width, OPTION_HEIGHT,
                        RADIO_RADIUS, 0x18000000, renderScale);
            }

            // Hover bg
            if (hoveredOption) {
                RoundedRectShader.render(x, optionY, width, OPTION_HEIGHT,
                        RADIO_RADIUS, 0x10FFFFFF, renderScale);
            }

            // Outer ring
            int borderColor = selected ? 0xFF3FAAFF : 0xFFCCCCCC;
            RoundedRectShader.render(radioX, radioY, RADIO_DIAMETER, RADIO_DIAMETER,
                    RADIO_RADIUS, borderColor, renderScale);

            // Inner circle
            int innerPad = 3;
            RoundedRectShader.render(radioX + innerPad, radioY + innerPad,
                    RADIO_DIAMETER - innerPad * 2, RADIO_DIAMETER - innerPad * 2,
                    (RADIO_DIAMETER - innerPad * 2) / 2,
                    0x00FFFFFF, renderScale);

            // Text
            int textColor = selected ? 0xFFEEEEEE : 0xFFCCCCCC;
            int labelX = radioX + RADIO_DIAMETER + 10;
            // (24 - 9) / 2 = 7 centres the 9-pixel text line in the row.
            int labelY = optionY + (OPTION_HEIGHT - 9) / 2;
            gui.m_280488_(font, options[i], labelX, labelY, textColor);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) {
            return false;
        }

        int yOff = y;
        if (title != null) {
            yOff += 9 + TITLE_GAP;
        }

        for (int i = 0; i < options.length; i++) {
            int optionY = yOff + i * (OPTION_HEIGHT + OPTION_GAP);
            if (my >= optionY && my <= optionY + OPTION_HEIGHT
                    && mx >= x && mx <= x + width) {
                // Clicking the already-selected row still consumes the click, but it neither
                // restarts the animation nor calls onChange.
                if (i != selectedIndex) {
                    selectedIndex = i;
                    animStartTime = System.currentTimeMillis();
                    if (onChange != null) {
                        onChange.accept(i);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void updateAnimation() {
        long elapsed = System.currentTimeMillis() - animStartTime;
        // Progress is capped at 1 after 200 ms; e.g. 100 ms elapsed gives 0.5.
        float raw = Math.min(1f, elapsed / (float) ANIM_MS);
        // easeOutBack easing
        animPosition = easeOutBack(raw);
        if (raw >= 1f) {
            animPosition = 1f;
        }
    }

    private static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        // Maps 0 → 0 and 1 → 1 but rises past 1 on the way, peaking near 1.1 around t ≈ 0.58.
        return 1f + c3 * (float) Math.pow(t - 1f, 3) + c1 * (float) Math.pow(t - 1f, 2);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indices move to the nearest option, e.g. 5 with 3 options becomes 2. No
        // callback is made and the animation is not restarted.
        this.selectedIndex = Math.max(0, Math.min(options.length - 1, index));
    }
}
