/*
 * Draws a row of equal-width segments, one per label, under an optional title, and keeps one
 * selected index. The constructor splits the width into segmentWidths once. render walks those
 * widths from x + 1, filling the selected segment with the scheme's primaryContainer colour and
 * fading a light overlay on each hovered segment. mouseClicked walks the same widths to find the
 * pressed segment and calls onChange only when the selection changes.
 */
package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;
import com.daltanex.client.theme.MonetColorScheme;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Segmented button — mutually-exclusive multi-option selector rendered as a
 * tightly connected row of segments.
 */
public class LoliSegmentedButton extends Widget {

    private final String title;
    private final String[] labels;
    private int selectedIndex;
    private final IntConsumer onChange;

    private static final int SEGMENT_HEIGHT = 28;
    private static final int CORNER_RADIUS = 14;
    private static final int PAD_X = 8;
    private static final int LABEL_GAP = 4;

    private final Font font;
    private final int[] segmentWidths;
    /**
     * Hover fade for each segment, from 0 to 1, advanced on each render call.
     */
    private final float[] hoverAlpha;

    public LoliSegmentedButton(int x, int y, int width,
                               String[] labels, int selectedIndex,
                               IntConsumer onChange) {
        this(x, y, width, null, labels, selectedIndex, onChange);
    }

    public LoliSegmentedButton(int x, int y, int width, String title,
                               String[] labels, int selectedIndex,
                               IntConsumer onChange) {
        super(x, y, width, titleHeight(title) + SEGMENT_HEIGHT);
        this.title = title;
        this.labels = labels;
        this.selectedIndex = selectedIndex;
        this.onChange = onChange;
        this.font = Minecraft.m_91087_().f_91062_;

        // Compute segment widths: equal split
        this.segmentWidths = new int[labels.length];
        // The leftover pixels go to the leftmost segments so the widths add up to width; e.g.
        // width 100 with 3 labels gives 34, 33, 33. An empty label array makes this division throw
        // ArithmeticException.
        int baseW = width / labels.length;
        int remainder = width % labels.length;
        for (int i = 0; i < labels.length; i++) {
            segmentWidths[i] = baseW + (i < remainder ? 1 : 0);
        }
        this.hoverAlpha = new float[labels.length];
    }

    // 9 = font line height
    private static int titleHeight(String title) {
        // 13 pixels for the title line and its gap, or 0 without a title.
        return title != null ? 9 + LABEL_GAP : 0;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        MonetColorScheme cs = MonetColorScheme.current();

        float lift = updateHoverOffset();
        int btnY = y + (int) lift;
        int btnH = SEGMENT_HEIGHT;

        // Title
        if (title != null) {
            gui.m_280488_(font, title, x, y + (int) lift, 0xFFDDDDDD);
            btnY = y + (int) lift + 9 + LABEL_GAP;
        }

        // Hover shadow
        if (hovered) {
            RoundedRectShader.render(x, btnY + 3, width, btnH,
                    CORNER_RADIUS, 0x18000000, renderScale);
        }

        // Segment geometry
        int segX = x + 1;
        // Together with segX at x + 1, segments are inset 1 pixel on every side and use a radius 1
        // smaller, so they sit inside the full-size shadow and overlay.
        int segY = btnY + 1;
        int segH = btnH - 2;
        int segR = CORNER_RADIUS - 1;

        int lastIdx = labels.length - 1;
        for (int i = 0; i < labels.length; i++) {
            int sw = segmentWidths[i];
            // Avoid overflow on last segment
            if (i == lastIdx) {
                // Starting from x + 1, the widths would end at x + width + 1, so the last segment
                // is cut to stop at x + width - 1; e.g. width 100 with widths 34, 33, 33 leaves it
                // 31 pixels.
                sw = Math.min(sw, x + width - 1 - segX);
            }

            boolean selected = (i == selectedIndex);
            // Only x is tested here, on top of hovered. The test is half-open, so two neighbouring
            // segments never both match.
            boolean segHovered = hovered && mouseX >= segX && mouseX < segX + sw;

            // Update smooth hover alpha
            float targetAlpha = segHovered ? 1.0f : 0.0f;
            // Each call moves 20% of the way to the target and snaps once within 0.01.
            hoverAlpha[i] += (targetAlpha - hoverAlpha[i]) * 0.2f;
            if (Math.abs(hoverAlpha[i] - targetAlpha) < 0.01f) {
                hoverAlpha[i] = targetAlpha;
            }

            // Selected segment — primaryContainer fill
            if (selected) {
                RoundedRectShader.render(segX, segY, sw, segH, segR,
                        cs.primaryContainer(), renderScale);
            }
            // Unselected hover — subtle white overlay with smooth fade
            else if (hoverAlpha[i] > 0.01f) {
                // The overlay alpha scales with the fade, e.g. 0x1A at full hover and 0x0D at
                // half.
                int hoverColor = ((int) (0x1A * hoverAlpha[i])) << 24 | 0x00FFFFFF;
                RoundedRectShader.render(segX, segY, sw, segH, segR,
                        hoverColor, renderScale);
            }

            // Label text — smooth color gradient
            int textColor = selected ? cs.onPrimaryContainer() : lerpColor(0xFFDDDDDD, 0xFFFFFFFF, hoverAlpha[i]);
            int textW = font.m_92895_(labels[i]);
            // Centres the label in the segment; a label wider than sw gets a negative offset and
            // spills over both sides.
            int textX = segX + (sw - textW) / 2;
            int textY = btnY + (btnH - 9) / 2;
            gui.m_280488_(font, labels[i], textX, textY, textColor);

            segX += sw;
        }

        // Hover overlay
        if (hovered) {
            // This overlay is drawn after the labels, so while the control is hovered it lies over
            // them.
            RoundedRectShader.render(x, btnY, width, btnH,
                    CORNER_RADIUS, 0x30FFFFFF, renderScale);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) {
            return false;
        }

        // The click test uses the unlifted y and skips the 13-pixel title block when there is a
        // title.
        int btnY = title != null ? y + 9 + LABEL_GAP : y;
        if (my < btnY || my > btnY + SEGMENT_HEIGHT) {
            return false;
        }

        int segX = x + 1;
        for (int i = 0; i < labels.length; i++) {
            // Hit testing walks the unclamped widths, so the last segment accepts clicks up to x +
            // width.
            int sw = segmentWidths[i];
            if (mx >= segX && mx < segX + sw) {
                if (i != selectedIndex) {
                    selectedIndex = i;
                    if (onChange != null) {
                        onChange.accept(i);
                    }
                }
                return true;
            }
            segX += sw;
        }
        return false;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Moves the index into the label range without calling onChange.
        this.selectedIndex = Math.max(0, Math.min(labels.length - 1, index));
    }
}
