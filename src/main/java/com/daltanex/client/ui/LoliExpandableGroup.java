package com.daltanex.client.ui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A container that holds a parent {@link LoliSwitch} and animates child widgets
 * into view when the parent is toggled ON, or out of view when toggled OFF.
 *
 * <h3>Layout:</h3>
 * <pre>
 * ┌──────────────────────────────────┐
 * │ [LoliSwitch]                      │  ← height = switch height
 * └──────────────────────────────────┘
 *    ┌──────────────────────────────┐
 *    │ Child widget 1                │  ← emerges when ON
 *    └──────────────────────────────┘
 *    ┌──────────────────────────────┐
 *    │ Child widget 2                │
 *    └──────────────────────────────┘
 * </pre>
 *
 * <h3>Animation:</h3>
 * Children start with Y = parentY and move downward to their stacked position.
 * OFF animation reverses: Y decreases back to parentY and alpha fades.
 * Duration: 250ms with easeOutBack (bounce) for ON, easeOutCubic (smooth) for OFF.
 */
public class LoliExpandableGroup extends Widget {

    private static final int INDENT = 0;           // no visual indent
    private static final int FIRST_GAP = 2;        // gap between switch and first child
    private static final int CHILD_GAP = 16;        // gap between children
    private static final int ANIM_MS = 250;         // animation duration

    private final LoliSwitch parentSwitch;
    private final List<Widget> children;
    /** 0.0 = closed, 1.0 = fully open. */
    private float expandProgress;
    private long animStartTime;
    private float animFrom; // expandProgress when the running animation began
    private boolean animating;
    private boolean prevChecked;
    /** Which widget is currently being dragged (0=switch, 1+=child). Only this widget
     *  receives mouseDragged events so that sliders don't fire on switch drags. */
    private int dragTarget = -1;

    public LoliExpandableGroup(int x, int y, LoliSwitch parentSwitch, List<Widget> children) {
        // Initial height assumes full expansion whatever the switch state; the animated size comes
        // from getDisplayHeight.
        super(x, y, parentSwitch.getWidth(), parentSwitch.getHeight() + computeChildHeight(children));
        this.parentSwitch = parentSwitch;
        this.children = children;
        // Starts settled in the switch's current state, so nothing animates on the first frame.
        this.expandProgress = parentSwitch.isChecked() ? 1f : 0f;
        this.prevChecked = parentSwitch.isChecked();

        // Align children horizontally and show them only when the switch is on
        for (Widget child : children) {
            child.setX(x + INDENT);
            child.setVisible(parentSwitch.isChecked());
        }
        // Places children at their fully expanded slots; render overrides their Y every frame
        // while they are shown.
        layoutChildren();
    }

    private static int computeChildHeight(List<Widget> children) {
        if (children.isEmpty()) return 0;
        int h = FIRST_GAP;
        for (Widget c : children) h += c.getHeight() + CHILD_GAP;
        // Example: two 20 px children give 2 + 20 + 16 + 20 = 58, with no trailing gap. An empty
        // list gives 0.
        return h - CHILD_GAP;
    }

    // ═════════════════════════════════════════════════════════════
    // Rendering
    // ═════════════════════════════════════════════════════════════

    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;

        // The animation advances only while the group is rendered, and it is timed by the wall
        // clock, not by frames.
        updateAnimation();

        float p = expandProgress;

        // Render children behind the parent — grow from parent's Y position
        if (p > 0f) {
            // Fades every child draw by p; it is reset below so the switch and later widgets draw
            // at full alpha.
            RenderSystem.setShaderColor(1f, 1f, 1f, p);
            float emergeY = parentSwitch.getY();
            int above = 0;
            for (int i = 0; i < children.size(); i++) {
                Widget child = children.get(i);
                float targetY = parentSwitch.getY() + parentSwitch.getHeight() + FIRST_GAP + above;
                above += child.getHeight() + CHILD_GAP;
                // Example: with a switch at y 100 that is 20 px tall, the first child's slot is
                // 122; at p = 0.5 it is drawn at 111.
                float actualY = emergeY + (targetY - emergeY) * p;
                child.setY((int) actualY);
                child.render(gui, mouseX, mouseY, partialTick);
            }
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }

        // Parent renders on top
        parentSwitch.render(gui, mouseX, mouseY, partialTick);
    }

    @Override public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;

        // Switch takes priority
        if (parentSwitch.mouseClicked(mx, my, button)) {
            // Later drags and the release go to the switch, so a child slider never moves during a
            // switch drag.
            dragTarget = 0;
            return true;
        }

        // Children take input only past the halfway point and while the switch is on, so a closing
        // group ignores clicks.
        if (expandProgress > 0.5f && parentSwitch.isChecked()) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).mouseClicked(mx, my, button)) {
                    dragTarget = i + 1;
                    return true;
                }
            }
        }
        // A miss clears any earlier drag routing.
        dragTarget = -1;
        return false;
    }

    @Override public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (!visible || !enabled) return false;
        if (dragTarget == 0) return parentSwitch.mouseDragged(mx, my, button, dx, dy);
        if (dragTarget > 0 && dragTarget <= children.size())
            return children.get(dragTarget - 1).mouseDragged(mx, my, button, dx, dy);
        return false;
    }

    @Override public boolean mouseReleased(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        int target = dragTarget;
        // Cleared before delegating so routing ends even when the target returns false.
        dragTarget = -1;
        if (target == 0) return parentSwitch.mouseReleased(mx, my, button);
        if (target > 0 && target <= children.size())
            return children.get(target - 1).mouseReleased(mx, my, button);
        return false;
    }

    @Override public void updateHover(double mx, double my) {
        this.hovered = visible && enabled && isHovered(mx, my);
        parentSwitch.updateHover(mx, my);
        if (expandProgress > 0.5f && parentSwitch.isChecked()) {
            float emergeY = parentSwitch.getY();
            int above = 0;
            for (int i = 0; i < children.size(); i++) {
                Widget child = children.get(i);
                float targetY = parentSwitch.getY() + parentSwitch.getHeight() + FIRST_GAP + above;
                above += child.getHeight() + CHILD_GAP;
                float actualY = emergeY + (targetY - emergeY) * expandProgress;
                // Uses the same formula as render so hover hit tests match where the children are
                // drawn.
                child.setY((int) actualY);
                child.updateHover(mx, my);
            }
        }
    }

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (expandProgress > 0.5f && parentSwitch.isChecked()) {
            for (Widget child : children) {
                if (child.keyPressed(keyCode, scanCode, modifiers)) return true;
            }
        }
        return false;
    }

    @Override public boolean charTyped(char codePoint, int modifiers) {
        if (expandProgress > 0.5f && parentSwitch.isChecked()) {
            for (Widget child : children) {
                if (child.charTyped(codePoint, modifiers)) return true;
            }
        }
        return false;
    }

    // ═════════════════════════════════════════════════════════════
    // Layout
    // ═════════════════════════════════════════════════════════════

    private void layoutChildren() {
        int childY = parentSwitch.getY() + parentSwitch.getHeight() + FIRST_GAP;
        for (Widget child : children) {
            child.setX(x + INDENT);
            child.setY(childY);
            childY += child.getHeight() + CHILD_GAP;
        }
    }

    // ═════════════════════════════════════════════════════════════
    // Animation
    // ═════════════════════════════════════════════════════════════

    private void updateAnimation() {
        boolean currentState = parentSwitch.isChecked();
        // A change, even during a running animation, restarts the clock from the current progress;
        // the direction and easing curve follow the new state.
        if (currentState != prevChecked) {
            animating = true;
            animFrom = expandProgress;
            animStartTime = System.currentTimeMillis();
        }
        // Updated on every call so the same toggle is not detected twice.
        prevChecked = currentState;

        if (!animating) return;

        long elapsed = System.currentTimeMillis() - animStartTime;
        // Linear progress that reaches 1 after ANIM_MS, e.g. 0.5 at 125 ms.
        float raw = Math.min(1f, (float) elapsed / ANIM_MS);
        // Bouncy easing for ON, smooth easing for OFF
        float eased = parentSwitch.isChecked() ? easeOutBack(raw) : easeOutCubic(raw);

        // Target: 1.0 for ON, 0.0 for OFF
        float target = parentSwitch.isChecked() ? 1f : 0f;
        // Animate toward the target using the eased value
        if (target > 0.5f) {
            // ON: from → 1
            expandProgress = animFrom + (1f - animFrom) * eased;
        } else {
            // OFF: from → 0
            expandProgress = animFrom * (1f - eased);
        }

        // Lands exactly on 0 or 1, ending any overshoot left by easeOutBack.
        if (raw >= 1f) {
            expandProgress = target;
            animating = false;
        }

        // Toggle visibility
        for (Widget child : children) {
            // Children stay visible through the whole OFF fade and are hidden only once progress
            // reaches 0.
            child.setVisible(expandProgress > 0f);
        }
    }

    /**
     * Overshoots 1 before settling: at t = 0.6 it returns about 1.10, so children slide briefly
     * past their slots and the group grows past its final height.
     */
    private static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        return 1f + c3 * (float) Math.pow(t - 1, 3) + c1 * (float) Math.pow(t - 1, 2);
    }

    private static float easeOutCubic(float t) {
        // Eases into 1 with no overshoot; at t = 0.5 it gives 0.875.
        return 1f - (float) Math.pow(1f - t, 3);
    }

    // ═════════════════════════════════════════════════════════════
    // Getters (for panel layout)
    // ═════════════════════════════════════════════════════════════

    /** Whether this group is currently animating. */
    public boolean isAnimating() { return animating; }

    /** The dynamic height of the expanded children area at the current animation progress. */
    public int getCurrentExpansionOffset() {
        // Scales the full child area, FIRST_GAP included, by progress, so it can exceed that area
        // during the easeOutBack overshoot.
        return (int)(computeChildHeight(children) * expandProgress);
    }

    /** Base height (switch only). */
    public int getBaseHeight() { return parentSwitch.getHeight(); }

    /** The stable height that other rows should use for positioning — the
     *  final expanded height when ON, the base height when OFF. Does NOT change
     *  during animation. */
    public int getStableHeight() {
        // Follows the switch state directly, so it jumps to the final value at the moment of the
        // toggle.
        if (parentSwitch.isChecked()) {
            return parentSwitch.getHeight() + computeChildHeight(children);
        }
        return parentSwitch.getHeight();
    }

    public LoliSwitch getParentSwitch() { return parentSwitch; }
    public List<Widget> getChildren() { return children; }

    @Override public void setRenderScale(float scale) {
        super.setRenderScale(scale);
        parentSwitch.setRenderScale(scale);
        for (Widget child : children) child.setRenderScale(scale);
    }

    /** Override setX/setY to keep children in sync. */
    @Override public void setX(int x) {
        super.setX(x);
        parentSwitch.setX(x);
        for (Widget child : children) child.setX(x + INDENT);
    }

    @Override public void setY(int y) {
        super.setY(y);
        parentSwitch.setY(y);
        // Children go back to their fully expanded slots; the next render reapplies the animated
        // Y.
        layoutChildren();
    }

    @Override public void setWidth(int width) {
        super.setWidth(width);
        parentSwitch.setWidth(width);
        for (Widget child : children) child.setWidth(width - INDENT);
    }

    /** The effective height of the group at the current animation state. */
    @Override public int getDisplayHeight() {
        return getEffectiveHeight();
    }

    public int getEffectiveHeight() {
        int base = parentSwitch.getHeight();
        // Closed and idle, the children take no space.
        if (expandProgress <= 0f && !animating) return base;
        int childTotal = 0;
        for (Widget c : children) childTotal += c.getHeight() + CHILD_GAP;
        if (childTotal > 0) childTotal += FIRST_GAP - CHILD_GAP;
        // This child total takes FIRST_GAP in, as layout does; e.g. two 20 px children at half
        // progress add 29.
        return base + (int)(childTotal * expandProgress);
    }
}
