package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * A MD3 slider with integer snap points, shown as a progress bar
 * with tick marks and a circular thumb.
 *
 * <h3>Visual layout:</h3>
 * <pre>
 * ┌──────────────────────────────────────────────┐
 * │  Label                           "value"  (Y offset 2) │
 * │  ━━━━●────────────────────────           │
 * └──────────────────────────────────────────────┘
 * </pre>
 *
 * Features:
 * - Progress bar with tick marks at the inner snap points
 * - Circular thumb (12px diameter circle)
 * - Click-once-to-jump: snap to nearest integer
 * - Drag: snaps to the nearest integer while dragging
 * - Hover: value text highlight and a shadow under the bar
 */
public class LoliLabeledSlider extends Widget {

    private final String label;
    private final String[] valueLabels;
    private int selectedIndex;
    private final IntConsumer onChange;
    private final Font font = Minecraft.m_91087_().f_91062_;
    private boolean isDragging;

    /** Height of the label row above the bar. */
    private static final int LABEL_HEIGHT = 18;
    /** Progress bar height. */
    private static final int BAR_HEIGHT = 6;
    /** Bar corner radius (full rounded). */
    private static final int BAR_RADIUS = 3;
    /** Thumb diameter (circle). */
    private static final int THUMB_DIAM = 12;
    /** Gap below the label row and horizontal inset of the bar. */
    private static final int BAR_GAP = 6;
    /** Label horizontal padding. */
    private static final int PAD_X = 4;

    public LoliLabeledSlider(int x, int y, int width, String label,
                              String[] valueLabels, int selectedIndex,
                              IntConsumer onChange) {
        // Fixed height of 18 + 6 + 6 = 30 px, so the bar's bottom edge sits on the widget's bottom
        // edge.
        super(x, y, width, LABEL_HEIGHT + BAR_HEIGHT + BAR_GAP);
        this.label = label;
        this.valueLabels = valueLabels;
        // Must be a valid index into valueLabels: the constructor does not clamp it, and render
        // reads valueLabels[selectedIndex].
        this.selectedIndex = selectedIndex;
        this.onChange = onChange;
    }

    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;

        float lift = updateHoverOffset();
        int drawY = y + (int) lift;

        // ── Label text (no background rect) ──
        int labelX = x + PAD_X;
        gui.m_280488_(font, label, labelX, drawY + 2, 0xFFDDDDDD);

        // ── Value text ──
        String value = valueLabels[selectedIndex];
        int valueW = font.m_92895_(value);
        int valueColor = hovered ? 0xFF7FAAFF : 0xFFEEEEEE;
        gui.m_280488_(font, value, x + width - valueW - PAD_X, drawY + 2, valueColor);

        // ── Progress bar ──
        int barY = drawY + LABEL_HEIGHT + BAR_GAP;
        int barX = x + BAR_GAP;
        // The bar is inset by BAR_GAP on both sides; e.g. width 112 gives a 100 px bar.
        int barW = width - BAR_GAP * 2;
        int n = valueLabels.length;

        // Filled portion width (proportional to selected value)
        double fraction = (double) selectedIndex / Math.max(1, n - 1);
        // Never narrower than the bar height, so the first index still shows a rounded 6 px cap.
        int fillW = Math.max(BAR_HEIGHT, (int)(barW * fraction));

        // Hover background
        if (hovered) {
            RoundedRectShader.render(barX, barY + 3, barW, BAR_HEIGHT, BAR_RADIUS, 0x18000000, renderScale);
        }

        // Track (unfilled) — full bar background
        RoundedRectShader.render(barX, barY, barW, BAR_HEIGHT, BAR_RADIUS, 0xFF888888, renderScale);
        // Fill
        if (fillW > 0) {
            RoundedRectShader.render(barX, barY, fillW, BAR_HEIGHT, BAR_RADIUS, 0xFF7FAAFF, renderScale);
        }

        // ── Tick marks at the inner snap points ──
        for (int i = 1; i < n - 1; i++) {
            float frac = (float) i / Math.max(1, n - 1);
            int tickX = barX + (int)(barW * frac);
            int tickH = 10;
            int tickColor = i == selectedIndex ? 0xFF7FAAFF : 0xFF888888;
            // A 10 px tick centred on the 6 px bar starts 2 px above barY.
            RoundedRectShader.render(tickX, barY - (tickH - BAR_HEIGHT) / 2, 2, tickH, 1f, tickColor, renderScale);
        }

        // ── Circular thumb ──
        int thumbX = barX + fillW - THUMB_DIAM / 2;  // center the circle at fill edge
        // Clamp thumb inside bar
        thumbX = Math.max(barX, Math.min(barX + barW - THUMB_DIAM, thumbX));
        // The thumb sits 3 px above barY to centre it vertically. The clamp above keeps it whole:
        // barX at index 0, barX + barW - 12 at the last index.
        int thumbY = barY - (THUMB_DIAM - BAR_HEIGHT) / 2;
        int thumbColor = 0xFF7FAAFF;
        RoundedRectShader.render(thumbX, thumbY, THUMB_DIAM, THUMB_DIAM, THUMB_DIAM / 2f, thumbColor, renderScale);
    }

    @Override public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        int barY = y + LABEL_HEIGHT + BAR_GAP;
        int barX = x + BAR_GAP;
        int barW = width - BAR_GAP * 2;
        // Accepts clicks up to 4 px above or below the bar, and only over its horizontal span.
        if (my < barY - 4 || my > barY + BAR_HEIGHT + 4) return false;
        if (mx < barX || mx > barX + barW) return false;

        double fraction = Mth.m_14008_((mx - barX) / barW, 0.0, 1.0);
        // Example: 100 px bar, 5 values, click 60 px in: 0.6 × 4 = 2.4, which rounds to index 2.
        int nearest = (int) Math.round(fraction * (valueLabels.length - 1));
        nearest = Math.max(0, Math.min(valueLabels.length - 1, nearest));
        if (nearest != selectedIndex) {
            selectedIndex = nearest;
            // onChange fires only when the index changes.
            if (onChange != null) onChange.accept(selectedIndex);
        }
        isDragging = true;
        return true;
    }

    @Override public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (!isDragging) return false;
        int barX = x + BAR_GAP;
        int barW = width - BAR_GAP * 2;
        // No bounds check while dragging; past either end the index pins to the first or last
        // value.
        double fraction = Mth.m_14008_((mx - barX) / barW, 0.0, 1.0);
        int nearest = (int) Math.round(fraction * (valueLabels.length - 1));
        nearest = Math.max(0, Math.min(valueLabels.length - 1, nearest));
        if (nearest != selectedIndex) {
            selectedIndex = nearest;
            if (onChange != null) onChange.accept(selectedIndex);
        }
        return true;
    }

    @Override public boolean mouseReleased(double mx, double my, int button) {
        if (isDragging) { isDragging = false; return true; }
        return false;
    }

    public int getSelectedIndex() { return selectedIndex; }
    public void setSelectedIndex(int index) {
        // Clamped into range and does not call onChange.
        selectedIndex = Math.max(0, Math.min(valueLabels.length - 1, index));
    }
}
