/*
 * Draws a labelled on/off switch with a pill-shaped track at the right edge and a white round
 * thumb, and turns presses on the track into either a toggle or a drag. mouseClicked only records
 * where the press began. mouseDragged turns the press into a drag once the pointer has moved more
 * than 3 pixels and then places the thumb directly. mouseReleased either decides the state from
 * the thumb's position or flips it. Either way a 300 ms animation follows, which render advances:
 * the thumb slides from where it was to the end matching checked, overshooting and swelling
 * briefly.
 */
package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Android-style switch.
 * Uses rounded rectangle shader trick: w=30,h=16 → semicircular ends.
 */
public class LoliSwitch extends Widget {

    private static final int TRACK_WIDTH = 30;
    private static final int TRACK_HEIGHT = 16;
    private static final int THUMB_DIAMETER = 12;
    private static final int TRACK_RADIUS = TRACK_HEIGHT / 2; // semicircular ends
    private static final int THUMB_RADIUS = THUMB_DIAMETER / 2;
    private static final int ANIM_MS = 300;

    private final String label;
    private boolean checked;
    private final Consumer<Boolean> onChange;

    private float animPosition; // 0=off (left), 1=on (right)
    private float animFrom; // animPosition when the running animation began
    private float thumbScale = 1.0f; // thumb scale during toggle animation
    private long animStartTime;
    private boolean animating;

    /**
     * X of the last press on the track; mouseReleased uses it, not the release point, to decide
     * whether a plain click toggles.
     */
    private double clickStartX = 0;
    private boolean dragActive = false;
    /**
     * Horizontal movement in pixels that must be exceeded before a press becomes a drag.
     */
    private static final int DRAG_THRESHOLD = 3;

    public LoliSwitch(int x, int y, int width, String label,
                      boolean initialValue, Consumer<Boolean> onChange) {
        // 9 = font line height
        super(x, y, width, Math.max(TRACK_HEIGHT, 9));
        this.label = label;
        this.checked = initialValue;
        this.onChange = onChange;
        // Starts at rest on the matching end with no animation running.
        this.animPosition = checked ? 1.0f : 0.0f;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }

        updateAnimation();
        float lift = updateHoverOffset();
        Font font = Minecraft.m_91087_().f_91062_;

        int trackX = x + width - TRACK_WIDTH;
        // The widget is 16 pixels high, so the track fills it and trackY equals y plus the lift.
        int trackY = y + (height - TRACK_HEIGHT) / 2 + (int) lift;

        // Label text (left side)
        int fontColor = checked ? 0xFF3FAAFF : 0xFFDDDDDD;
        // The label colour follows checked at once, not the animated thumb.
        gui.m_280488_(font, label, x, y + (height - 9) / 2 + (int) lift, fontColor);

        // Track
        int trackColor = checked ? 0xFF3FAAFF : 0xFF888888;
        RoundedRectShader.render(trackX, trackY, TRACK_WIDTH, TRACK_HEIGHT,
                TRACK_RADIUS, trackColor, renderScale);

        // Track hover glow
        boolean trackHovered = mouseX >= trackX && mouseX <= trackX + TRACK_WIDTH
                && mouseY >= trackY && mouseY <= trackY + TRACK_HEIGHT;
        if (trackHovered) {
            RoundedRectShader.render(trackX, trackY, TRACK_WIDTH, TRACK_HEIGHT,
                    TRACK_RADIUS, 0x18FFFFFF, renderScale);
        }

        // Thumb position: animPosition 0..1 → X offset within track (2px inset on each side)
        int thumbTrackLength = TRACK_WIDTH - THUMB_DIAMETER - 4;
        // The thumb travels 30 - 12 - 4 = 14 pixels; e.g. animPosition 0.5 places it at trackX +
        // 9. During the overshoot animPosition can stray about 0.1 outside 0..1, which moves the
        // thumb about 1 pixel past either end.
        int thumbX = trackX + 2 + (int) (animPosition * thumbTrackLength);

        int thumbY = trackY + (TRACK_HEIGHT - THUMB_DIAMETER) / 2;

        // Thumb scale animation (scale 1.0..1.15)
        // At scale 1.15 the diameter is 13 (13.8 truncated). The shift (12 - 13) / 2 truncates to
        // 0, so the extra pixel grows right and down.
        int scaledDiam = (int) (THUMB_DIAMETER * thumbScale);
        int scaledX = thumbX + (THUMB_DIAMETER - scaledDiam) / 2;
        int scaledY = thumbY + (THUMB_DIAMETER - scaledDiam) / 2;

        RoundedRectShader.render(scaledX, scaledY, scaledDiam, scaledDiam,
                scaledDiam / 2, 0xFFFFFFFF, renderScale);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        int trackX = x + width - TRACK_WIDTH;
        int trackY = y + (height - TRACK_HEIGHT) / 2;
        // Only presses on the track are taken; pressing the label does not toggle the switch.
        if (mx >= trackX && mx <= trackX + TRACK_WIDTH
                && my >= trackY && my <= trackY + TRACK_HEIGHT) {
            clickStartX = mx;
            // Each press clears the drag flag, so every new gesture starts out as a possible
            // click.
            dragActive = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dragX, double dragY) {
        int trackX = x + width - TRACK_WIDTH;
        // Outside the track's x range the drag is ignored and the thumb stays where it was last
        // placed.
        if (mx >= trackX && mx <= trackX + TRACK_WIDTH) {
            if (!dragActive && Math.abs(mx - clickStartX) > DRAG_THRESHOLD) {
                dragActive = true;
                animating = false; // stop click animation
            }
            if (dragActive) {
                int thumbTrackLength = TRACK_WIDTH - THUMB_DIAMETER - 4;
                // Maps the pointer to the thumb centre: e.g. mx = trackX + 15 gives (15 - 8) / 14
                // = 0.5, and anything left of trackX + 8 or right of trackX + 22 pins the position
                // to 0 or 1.
                float pos = (float) (mx - trackX - 2 - THUMB_RADIUS) / thumbTrackLength;
                animPosition = Math.max(0, Math.min(1, pos));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (dragActive) {
            dragActive = false;
            // Past halfway means on, and exactly 0.5 stays off; onChange fires only if the state
            // differs.
            boolean newChecked = animPosition > 0.5f;
            if (newChecked != checked) {
                checked = newChecked;
                if (onChange != null) onChange.accept(checked);
            }
            // Snap to target position
            animFrom = animPosition;
            animating = true;
            animStartTime = System.currentTimeMillis();
            return true;
        }
        // Click toggle (no drag)
        int trackX = x + width - TRACK_WIDTH;
        // Without a drag, the toggle depends on the stored press position, and onChange is called
        // on every such toggle.
        if (clickStartX >= trackX && clickStartX <= trackX + TRACK_WIDTH) {
            checked = !checked;
            animFrom = animPosition;
            animating = true;
            animStartTime = System.currentTimeMillis();
            if (onChange != null) onChange.accept(checked);
            return true;
        }
        return false;
    }

    private void updateAnimation() {
        if (!animating) return;
        long elapsed = System.currentTimeMillis() - animStartTime;
        // Progress is capped at 1 after 300 ms; e.g. 150 ms gives 0.5.
        float raw = Math.min(1f, elapsed / (float) ANIM_MS);

        // easeOutBack for elastic overshoot
        float eased = easeOutBack(raw);
        // Position runs from where the animation began to 1 when checked and to 0 when unchecked,
        // so a thumb released partway slides on from there.
        animPosition = animFrom + ((checked ? 1f : 0f) - animFrom) * eased;

        // Thumb scale: smooth sine wave peak at midpoint
        thumbScale = 1.0f + 0.15f * (float) Math.sin(raw * Math.PI);

        // At the end, position and scale are pinned exactly and the animation stops, so later
        // renders leave animPosition alone.
        if (raw >= 1f) {
            animPosition = checked ? 1f : 0f;
            thumbScale = 1f;
            animating = false;
        }
    }

    /**
     * Maps 0 → 0 and 1 → 1, peaking near 1.1 around t ≈ 0.58, so the thumb overshoots its end by
     * roughly 10% of the travel before settling.
     */
    private static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        return 1f + c3 * (float) Math.pow(t - 1f, 3) + c1 * (float) Math.pow(t - 1f, 2);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Jumps straight to the new state, cancels any running animation and does not call
        // onChange.
        this.checked = checked;
        this.animPosition = checked ? 1f : 0f;
        this.animating = false;
    }
}
