/*
 * Draws a fixed-height card in the current colour scheme: four colour swatches, a bar filled to
 * 60%, and a mock toggle with a label. A running y cursor moves down the card, so the swatches sit
 * at y + 12, the bar at y + 44 and the toggle at y + 60. Only render is overridden here.
 */
package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;
import com.daltanex.client.theme.MonetColorScheme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Theme preview panel showing a miniature UI with the current color scheme.
 * Shows color swatches, a progress bar, and a mock toggle.
 */
public class LoliThemePreview extends Widget {

    private static final int CORNER_RADIUS = 12;
    private static final int PAD = 12;
    private static final int SWATCH_SIZE = 20;
    private static final int SWATCH_GAP = 6;

    private final Font font;

    public LoliThemePreview(int x, int y, int width) {
        // The toggle row, 16 px tall at y + 60, ends at y + 76, inside the 77 px height.
        super(x, y, width, 77);
        this.font = Minecraft.m_91087_().f_91062_;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        MonetColorScheme cs = MonetColorScheme.current();

        // Background card
        RoundedRectShader.render(x, y, width, height, CORNER_RADIUS, 0xFF1E1E2E, renderScale);

        int sy = y + PAD;

        // Color swatches
        int[] colors = {cs.primary(), cs.primaryContainer(), cs.onPrimaryContainer(), cs.error()};
        for (int i = 0; i < colors.length; i++) {
            // Swatch i starts at x + 12 + 26i, so the fourth runs from x + 90 to x + 110.
            RoundedRectShader.render(x + PAD + i * (SWATCH_SIZE + SWATCH_GAP), sy,
                SWATCH_SIZE, SWATCH_SIZE, 6, colors[i], renderScale);
        }
        sy += SWATCH_SIZE + PAD;

        // Progress bar (linear indicator)
        RoundedRectShader.render(x + PAD, sy, width - PAD * 2, 8, 4, 0xFF333344, renderScale);
        // The fill covers 60% of the track, truncated: width 200 gives a 176 px track and a 105 px
        // fill.
        RoundedRectShader.render(x + PAD, sy, (int) ((width - PAD * 2) * 0.6), 8, 4, cs.primary(), renderScale);
        sy += 16;

        // Toggle and label
        RoundedRectShader.render(x + PAD, sy, 30, 16, 8, cs.primary(), renderScale);
        // The 12 px knob sits 14 px into the 30 px track, ending 4 px from its right end; the
        // label starts 40 px past the track's left edge.
        RoundedRectShader.render(x + PAD + 14, sy + 2, 12, 12, 6, 0xFFFFFFFF, renderScale);
        gui.m_280488_(font, "Preview", x + PAD + 40, sy - 1, 0xFFDDDDDD);
    }
}
