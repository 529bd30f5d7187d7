/*
 * Lays out a vertical column of text tabs, one fixed-height row per tab with a gap after each, and
 * draws a thin bar that glides to the selected row. A click records the old and new index and a
 * start time. Each render recomputes the bar's offset from the elapsed time, so the bar only moves
 * while render is being called. Per-tab hover fade and lift values live in arrays sized once from
 * the tab list, so the list must not grow after construction.
 */
package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Vertical tab bar with spring-animated sliding indicator.
 */
public class LoliTabBar extends Widget {

    /**
     * The row pitch is TAB_HEIGHT + TAB_GAP = 40 px, so tab i starts at y + 40*i in the render,
     * click and hover tests.
     */
    private static final int TAB_HEIGHT = 28;
    private static final int TAB_GAP = 12;
    private static final int PAD_X = 16;

    private final List<String> tabs;
    private int selectedIndex;
    private final IntConsumer onTabSelected;

    private float indicatorY;
    /**
     * Starts at 0, so the first render sees a huge elapsed time, clamps progress to 1 and puts the
     * bar straight on the initial tab.
     */
    private long animStartTime;
    private static final int ANIM_MS = 300;
    private int prevSelectedIndex;

    private final float[] hoverAlpha;
    private final float[] tabLift;

    public LoliTabBar(int x, int y, List<String> tabs, int selectedIndex,
                       IntConsumer onTabSelected) {
        // Height is n rows of 40 px minus the trailing gap: 3 tabs give 3*40 - 12 = 108.
        super(x, y, computeWidth(tabs), tabs.size() * (TAB_HEIGHT + TAB_GAP) - TAB_GAP);
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
        this.prevSelectedIndex = selectedIndex;
        this.onTabSelected = onTabSelected;
        // Offset relative to y; updateAnimation overwrites it at the start of every render.
        this.indicatorY = selectedIndex * (TAB_HEIGHT + TAB_GAP);
        this.hoverAlpha = new float[tabs.size()];
        this.tabLift = new float[tabs.size()];
    }

    /** Compute bar width so every tab can fit its text comfortably. */
    private static int computeWidth(List<String> tabs) {
        Font font = Minecraft.m_91087_().f_91062_;
        int maxW = 0;
        for (String t : tabs) {
            maxW = Math.max(maxW, font.m_92895_(t));
        }
        // The widest label plus 16 px on each side: a 60 px label gives a 92 px bar.
        return maxW + PAD_X * 2;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        updateAnimation();

        Font font = Minecraft.m_91087_().f_91062_;

        // Each tab is TAB_HEIGHT tall with TAB_GAP empty space below it.
        // Tabs span the full bar width.
        int pillRadius = 8;

        // ── Draw each tab pill ──
        for (int i = 0; i < tabs.size(); i++) {
            int basePillY = y + i * (TAB_HEIGHT + TAB_GAP);
            boolean selected = (i == selectedIndex);
            boolean hover = hovered && isInTab(mouseY, i);

            // Hover alpha animation
            float target = hover ? 1f : 0f;
            // Moves 20% of the remaining distance per frame (0 → 0.2 → 0.36 → 0.49 …), then snaps
            // once within 0.01 so the value settles exactly on the target; the speed depends on
            // frame rate.
            hoverAlpha[i] += (target - hoverAlpha[i]) * 0.2f;
            if (Math.abs(hoverAlpha[i] - target) < 0.01f) hoverAlpha[i] = target;

            // Hover lift animation
            float liftTarget = (hover && scrollFramesLeft <= 0) ? -2f : 0f;
            // Raises a hovered pill by 2 px, but only while scrollFramesLeft is not positive; it
            // snaps once within 0.1 px.
            tabLift[i] += (liftTarget - tabLift[i]) * 0.2f;
            if (Math.abs(tabLift[i] - liftTarget) < 0.1f) tabLift[i] = liftTarget;

            // The int cast truncates toward zero, so a lift of -1.9 draws as -1.
            int pillY = basePillY + (int) tabLift[i];

            // Shadow under the lifted pill, then the highlight / hover background
            if (hoverAlpha[i] > 0.01f) {
                // The shadow stays at the unlifted row plus 3 px, so it shows beneath the pill as
                // the pill rises; its alpha scales up to 21 with black RGB.
                RoundedRectShader.render(x, basePillY + 3, width, TAB_HEIGHT, pillRadius, (int) (21f * hoverAlpha[i]) << 24, renderScale);
            }
            // A selected tab gets the stronger 48-alpha fill only while hovered; otherwise only
            // the indicator bar marks it.
            if (selected && hoverAlpha[i] > 0.01f) {
                int pillColor = (int) (48f * hoverAlpha[i]) << 24 | 0xFFFFFF;
                RoundedRectShader.render(x, pillY, width, TAB_HEIGHT, pillRadius, pillColor, renderScale);
            } else if (hoverAlpha[i] > 0.01f) {
                int hoverColor = (int) (16f * hoverAlpha[i]) << 24 | 0xFFFFFF;
                RoundedRectShader.render(x, pillY, width, TAB_HEIGHT, pillRadius, hoverColor, renderScale);
            }

            // Text vertically centered in the pill (9 = font line height)
            int baseColor = selected ? 0xFFEEEEEE : 0xFFCCCCCC;
            int hoverBright = 0xFFFFFFFF;
            // Selected text keeps a fixed colour; other labels blend toward white as hoverAlpha
            // rises.
            int textColor = selected ? baseColor
                : lerpColor(baseColor, hoverBright, hoverAlpha[i]);
            // (28 - 9) / 2 = 9 px from the pill top centres the text.
            gui.m_280488_(font, tabs.get(i), x + PAD_X, pillY + (TAB_HEIGHT - 9) / 2, textColor);
        }

        // ── Draw indicator bar (always visible, animates between positions) ──
        int indicatorH = 18;
        // (28 - 18) / 2 = 5 px centres the 18 px bar in its row.
        int indicatorYOff = (TAB_HEIGHT - indicatorH) / 2;
        int indicatorW = 3;
        int indicatorX = x + 6;
        // indicatorY is relative to y; the corner radius 3/2 is 1 by integer division.
        RoundedRectShader.render(indicatorX, y + (int) indicatorY + indicatorYOff,
            indicatorW, indicatorH, indicatorW / 2, 0xFFAAFFFF, renderScale);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        for (int i = 0; i < tabs.size(); i++) {
            int tabY = y + i * (TAB_HEIGHT + TAB_GAP);
            // Edges are inclusive, so a point exactly on tabY + 28 hits; points in a gap fall
            // through to false.
            if (my >= tabY && my <= tabY + TAB_HEIGHT && mx >= x && mx <= x + width) {
                // Clicking the current tab consumes the click without restarting the animation or
                // calling the callback.
                if (i != selectedIndex) {
                    prevSelectedIndex = selectedIndex;
                    selectedIndex = i;
                    animStartTime = System.currentTimeMillis();
                    // The callback is optional and runs after the state update, so reading
                    // getSelectedIndex inside it gives the new tab.
                    if (onTabSelected != null) onTabSelected.accept(i);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateHover(double mx, double my) {
        // Covers the whole bar including the gaps; render narrows it per row with isInTab.
        this.hovered = visible && enabled && mx >= x && mx <= x + width && my >= y && my <= y + height;
    }

    /**
     * Tests only the vertical band; the horizontal bound comes from hovered.
     */
    private boolean isInTab(double my, int index) {
        int tabY = y + index * (TAB_HEIGHT + TAB_GAP);
        return my >= tabY && my <= tabY + TAB_HEIGHT;
    }

    private void updateAnimation() {
        long elapsed = System.currentTimeMillis() - animStartTime;
        // Progress over 300 ms: 150 ms elapsed gives raw 0.5.
        float raw = Math.min(1f, elapsed / (float) ANIM_MS);
        float eased = easeOutBack(raw);
        float startY = prevSelectedIndex * (TAB_HEIGHT + TAB_GAP);
        float endY = selectedIndex * (TAB_HEIGHT + TAB_GAP);
        // From tab 0 to tab 2, startY is 0 and endY is 80; the eased factor mixes them.
        indicatorY = startY + (endY - startY) * eased;
    }

    /** Spring easeOutBack for fluid overshoot. */
    private static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        // f(0) = 1 - 2.70158 + 1.70158 = 0 and f(1) = 1; at t = 0.5 it gives about 1.088, so a bar
        // heading for 80 px overshoots to about 87 px before settling.
        return 1f + c3 * (float) Math.pow(t - 1, 3) + c1 * (float) Math.pow(t - 1, 2);
    }

    public int getSelectedIndex() { return selectedIndex; }
}
