package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;
import com.daltanex.client.theme.MonetColorScheme;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * A MD3 Expressive discrete slider with snap points.
 *
 * <h3>Visual design:</h3>
 * - Active track: thick (4px) with primary color fill, rounded ends.
 * - Inactive track: same height, gray background.
 * - Tick marks at each step: vertical lines, NOT circles. Shorter and wider when hovered.
 * - Primary dot: 8px diameter circle at current position.
 * - Pulse ring: continuously pulsing ring around the selected dot.
 * - Inline labels beneath each tick, centered. Selected label uses the primary color.
 *
 * <h3>Interaction:</h3>
 * - Click on track: snaps to nearest discrete point.
 * - Drag: snaps to the nearest point while dragging.
 */
public class LoliDiscreteSlider extends Widget {

    // ─── Layout ───
    private static final int TRACK_HEIGHT = 4;
    private static final int TRACK_RADIUS = 2;
    private static final int TICK_W = 2;
    private static final int TICK_H = 10;
    private static final int THUMB_SIZE = 8;
    private static final int RING_WIDTH = 2;
    private static final int LABEL_GAP = 4;
    private static final int TRACK_Y_OFFSET = 14;  // track center Y relative to widget top

    // ─── Data ───
    private final String[] labels;
    private final String[] descriptions;
    private int selectedIndex;
    private final IntConsumer onChange;
    private final Font font = Minecraft.m_91087_().f_91062_;

    // ─── Interaction ───
    private boolean dragging = false;
    /**
     * One entry per label, indexed the same as labels.
     */
    private final float[] hoverAlpha;              // per-point hover transition
    private long pulseStartTime;
    private static final int ANIM_MS = 250;

    public LoliDiscreteSlider(int x, int y, int width,
                               String[] labels, String[] descriptions,
                               int selectedIndex, IntConsumer onChange) {
        super(x, y, width, computeHeight(descriptions));
        this.labels = labels;
        this.descriptions = descriptions;
        this.selectedIndex = selectedIndex;
        this.onChange = onChange;
        this.hoverAlpha = new float[labels.length];
        this.pulseStartTime = System.currentTimeMillis();
    }

    private static int computeHeight(String[] descriptions) {
        Font font = Minecraft.m_91087_().f_91062_;
        // one label line, plus a description line when descriptions are present
        return 22 + (descriptions != null ? font.f_92710_ * 2 + 2 : font.f_92710_);
    }

    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;

        MonetColorScheme cs = MonetColorScheme.current();
        float lift = updateHoverOffset();
        int n = labels.length;
        int trackY = y + TRACK_Y_OFFSET + (int) lift;

        // Track bounds — inset by padding so rightmost tick is fully visible
        int trackLeft = x + 4;
        int trackRight = x + width - 4;
        // Example: width 108 gives a 100 px track, and with 5 labels the ticks sit 0, 25, 50, 75
        // and 100 px from trackLeft.
        int trackW = trackRight - trackLeft;

        // ── Track background (full width) ──
        if (hovered) {
            RoundedRectShader.render(trackLeft, trackY + 3, trackW, TRACK_HEIGHT, TRACK_RADIUS, 0x18000000, renderScale);
        }
        RoundedRectShader.render(trackLeft, trackY - TRACK_HEIGHT / 2, trackW, TRACK_HEIGHT,
                TRACK_RADIUS, 0xFF888888, renderScale);

        // ── Active track (filled portion, left to selected point) ──
        float activeFrac = (float) selectedIndex / Math.max(1, n - 1);
        int activeW = (int)(trackW * activeFrac);
        // Zero width, when the first point is selected or there is a single label, draws no active
        // segment.
        if (activeW > 0) {
            RoundedRectShader.render(trackLeft, trackY - TRACK_HEIGHT / 2, activeW, TRACK_HEIGHT,
                    TRACK_RADIUS, cs.primary(), renderScale);
        }

        // ── Tick marks and labels ──
        boolean isHoveredAny = hovered && mouseX >= x && mouseX <= x + width;

        for (int i = 0; i < n; i++) {
            // Same spacing as the active track, so the selected dot lands at the end of the filled
            // part. The Math.max keeps one label from dividing by zero.
            float frac = (float) i / Math.max(1, n - 1);
            int dotX = trackLeft + (int)(trackW * frac);
            boolean selected = (i == selectedIndex);
            // Hovered when the pointer is within 12 px horizontally, so ticks closer than 24 px
            // apart can both light up.
            boolean tickHover = isHoveredAny && Math.abs(mouseX - dotX) < 12;

            // Animate hover
            float target = tickHover ? 1f : 0f;
            // Each frame closes 20% of the gap; the snap below settles it exactly at 0 or 1.
            hoverAlpha[i] += (target - hoverAlpha[i]) * 0.2f;
            if (Math.abs(hoverAlpha[i] - target) < 0.01f) hoverAlpha[i] = target;

            // ── Tick / Dot ──
            if (selected) {
                // Primary dot with pulse ring
                long pulseElapsed = System.currentTimeMillis() - pulseStartTime;
                // Scale swings between 0.92 and 1.08 with a period of about 1.57 s, since 2π /
                // 0.004 per ms.
                float pulse = 1.0f + 0.08f * (float) Math.sin(pulseElapsed * 0.004);
                // Ring diameter is 12 px times the pulse, 11 to 12 px after truncation; the 8 px
                // dot drawn over it leaves a rim, in the primary colour at quarter alpha.
                int ringD = (int)(THUMB_SIZE * 1.5f * pulse);

                // Pulse ring
                RoundedRectShader.render(dotX - ringD / 2, trackY - ringD / 2, ringD, ringD,
                        ringD / 2, (cs.primary() & 0x00FFFFFF) | 0x40000000, renderScale);
                // Solid dot
                RoundedRectShader.render(dotX - THUMB_SIZE / 2, trackY - THUMB_SIZE / 2,
                        THUMB_SIZE, THUMB_SIZE, THUMB_SIZE / 2, cs.primary(), renderScale);
            } else {
                // Inactive tick
                int tickH = (int)(TICK_H - 2 * hoverAlpha[i]); // always tall-ish
                // At full hover a tick goes from 10 by 2 px to 8 by 4 px.
                int tickW = (int)(TICK_W + 2 * hoverAlpha[i]);
                int tickColor = lerpColor(0xFFCCCCCC, cs.primaryContainer(), hoverAlpha[i]);
                RoundedRectShader.render(dotX - tickW / 2, trackY - tickH / 2, tickW, tickH,
                        tickW / 2, tickColor, renderScale);
            }

            // ── Label text — centered below tick ──
            int labelColor = selected ? cs.primary() : 0xFFDDDDDD;
            int labelW = font.m_92895_(labels[i]);
            int labelX = dotX - labelW / 2;
            // Labels start below the thumb's lower edge plus LABEL_GAP, regardless of hover.
            int labelY = trackY + THUMB_SIZE / 2 + LABEL_GAP;

            // Left edge is held at x so the first label is not drawn left of the widget.
            gui.m_280488_(font, labels[i], Math.max(x, labelX), labelY, labelColor);

            // ── Description text — only for selected or hovered ──
            if ((selected || hoverAlpha[i] > 0.5f) && descriptions != null && i < descriptions.length) {
                int descW = font.m_92895_(descriptions[i]);
                int descX = dotX - descW / 2;
                int descY = labelY + font.f_92710_ + 1;
                // Selected text is fully opaque; a hovered one is drawn only above 0.5, so its
                // alpha runs from about 128 to 255.
                int descColor = selected ? 0xFFCCCCCC : (int)(255 * hoverAlpha[i]) << 24 | 0xCCCCCC;
                gui.m_280488_(font, descriptions[i], Math.max(x, descX), descY, descColor);
            }
        }
    }

    @Override public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        // Only the vertical band is checked; a click anywhere across the row snaps to the nearest
        // point, ends included.
        if (my < y || my > y + height) return false;
        dragging = true;
        return snapToNearest(mx);
    }

    @Override public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // Dragging keeps snapping after the pointer leaves the row, until release.
        if (!dragging) return false;
        return snapToNearest(mx);
    }

    @Override public boolean mouseReleased(double mx, double my, int button) {
        if (dragging) { dragging = false; return true; }
        return false;
    }

    private boolean snapToNearest(double mx) {
        int n = labels.length;
        int trackLeft = x + 4;
        int trackRight = x + width - 4;
        int trackW = trackRight - trackLeft;
        double relX = Mth.m_14008_(mx - trackLeft, 0.0, trackW);
        double frac = relX / trackW;
        // Example: trackW 100, 5 labels, pointer 60 px in: 0.6 × 4 = 2.4, which rounds to index 2.
        int nearest = (int) Math.round(frac * (n - 1));
        // Keeps the result within 0..n-1 whatever the pointer position.
        nearest = Math.max(0, Math.min(n - 1, nearest));
        if (nearest != selectedIndex) {
            selectedIndex = nearest;
            // onChange fires only when the index actually changes, not on every drag event.
            if (onChange != null) onChange.accept(selectedIndex);
        }
        // Always consumes the event, even when the index is unchanged.
        return true;
    }

    public int getSelectedIndex() { return selectedIndex; }

    /** Programmatically set the selected index. */
    public void setSelectedIndex(int index) {
        // Clamped to the label range and does not call onChange.
        this.selectedIndex = Math.max(0, Math.min(labels.length - 1, index));
    }
}
