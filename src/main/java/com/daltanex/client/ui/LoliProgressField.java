/*
 * Draws and drives a numeric field made of a label, a value box and a horizontal bar running from
 * minValue to maxValue. render puts the box at x and the bar 58 pixels to its right, shifted down
 * by the lift from updateHoverOffset, and fades in a round thumb while the bar is hovered or
 * dragged. Pressing the bar sets the value from the pointer and starts a drag: each change is
 * reported as unconfirmed and the release as confirmed. Pressing the box swaps in a LoliTextField
 * whose callback parses typed text, passes it through the same range step and confirms it. Key and
 * character events reach that text field only while editing is true.
 */
package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;
import com.daltanex.client.theme.MonetColorScheme;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Progress field widget — complex widget with three modes:
 * Normal / Drag / Inline-edit.
 */
public class LoliProgressField extends Widget {

    public enum ValueType { INT, DOUBLE }

    private final String label;
    private final ValueType valueType;
    private final double minValue;
    private final double maxValue;
    private double currentValue;
    /**
     * The Boolean is false for changes during a drag and true on drag release and after typed text
     * is parsed.
     */
    private final BiConsumer<Double, Boolean> onChange; // (value, confirmed)

    /**
     * Only non-null while editing: startEditing creates it and stopEditing drops it, so every use
     * checks both flags.
     */
    private LoliTextField inlineField;
    private boolean editing;
    private boolean isDragging;

    private static final int BAR_HEIGHT = 6;
    private static final int BAR_RADIUS = 3;
    private static final int THUMB_DIAM = 10;
    private static final int INPUT_WIDTH = 52;
    private static final int GAP = 6;
    private static final int INPUT_HEIGHT = 32;
    private static final int PAD_X = 6;

    /**
     * Thumb opacity from 0 to 1, eased toward its target once per render call.
     */
    private float thumbHoverAlpha = 0.0f;

    public LoliProgressField(int x, int y, int width, String label,
                              ValueType valueType, double minValue, double maxValue,
                              double currentValue, BiConsumer<Double, Boolean> onChange) {
        super(x, y, width, INPUT_HEIGHT);
        this.label = label;
        this.valueType = valueType;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
        this.onChange = onChange;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }

        MonetColorScheme cs = MonetColorScheme.current();
        Font font = Minecraft.m_91087_().f_91062_;
        float lift = updateHoverOffset();
        // Layout: [Label] [Input Box] [Progress Bar]
        int inputX = x;
        int barX = x + INPUT_WIDTH + GAP;
        // The bar takes what is left after the 52-pixel box and the 6-pixel gap, but never less
        // than 20; e.g. width 200 gives barX = x + 58 and barW = 142. mouseClicked and
        // setFromMouse repeat this computation and must stay in step with it.
        int barW = width - INPUT_WIDTH - GAP;
        if (barW < 20) {
            barW = 20;
        }

        // Draw label
        int liftY = y + (int) lift;
        gui.m_280488_(font, label, x + 2, liftY + 3, 0xFFDDDDDD);

        // Draw value input area
        if (editing && inlineField != null) {
            // Editing mode: draw the inline text field
            inlineField.setX(x);
            inlineField.setY(liftY);
            inlineField.setWidth(INPUT_WIDTH);
            inlineField.render(gui, mouseX, mouseY, partialTick);
        } else {
            // Display mode: draw value text (9 = font line height)
            String valueStr = formatValue(currentValue);
            // With a 32-pixel box this puts the value text at liftY + 18, below the bar drawn at
            // liftY + 13.
            int valueY = liftY + INPUT_HEIGHT - 9 - 5;
            boolean inputHovered = hovered && mouseX >= x && mouseX <= x + INPUT_WIDTH;
            int inputTextColor = inputHovered ? cs.primary() : 0xFFEEEEEE;
            gui.m_280488_(font, valueStr, inputX + PAD_X, valueY, inputTextColor);
        }

        // Progress bar
        int barY = liftY + 13;
        double fraction = Mth.m_14008_((currentValue - minValue) / (maxValue - minValue), 0.0, 1.0);
        // The fill is at least 6 pixels, twice the corner radius, so a full rounded cap shows even
        // at the minimum; e.g. barW 142 at fraction 0.5 gives 71.
        int fillW = Math.max(BAR_RADIUS * 2, (int) (barW * fraction));

        // Hover shadow for progress bar
        if (hovered) {
            RoundedRectShader.render(barX, barY + 3, barW, BAR_HEIGHT, BAR_RADIUS,
                    0x18000000, renderScale);
        }

        // Background track
        RoundedRectShader.render(barX, barY, barW, BAR_HEIGHT, BAR_RADIUS,
                0xFF888888, renderScale);
        // Fill
        if (fillW > 0) {
            RoundedRectShader.render(barX, barY, fillW, BAR_HEIGHT, BAR_RADIUS,
                    0xFF7FAAFF, renderScale);
        }
        // Circular thumb (rounded)
        boolean thumbHovered = isDragging || (hovered
                && mouseX >= barX && mouseY >= barY - 4
                && mouseY <= barY + BAR_HEIGHT + 4);
        // Smooth thumb hover animation
        float targetAlpha = thumbHovered ? 1.0f : 0.0f;
        // Each call closes 20% of the gap to the target, e.g. 0 → 0.2 → 0.36 → 0.488 once hover
        // starts, then snaps once within 0.01 so the fade ends exactly.
        thumbHoverAlpha += (targetAlpha - thumbHoverAlpha) * 0.2f;
        if (Math.abs(thumbHoverAlpha - targetAlpha) < 0.01f) thumbHoverAlpha = targetAlpha;
        if (thumbHoverAlpha > 0.01f) {
            // The thumb is centred on the end of the fill and then kept inside the bar; e.g. barX
            // 58 and fillW 71 give 124, while a full bar of 142 gives 195, which is pulled back to
            // 190.
            int thumbX = barX + fillW - THUMB_DIAM / 2;
            thumbX = Math.max(barX, Math.min(barX + barW - THUMB_DIAM, thumbX));
            // Centres the 10-pixel thumb on the 6-pixel bar, 2 pixels above barY.
            int thumbY = barY - (THUMB_DIAM - BAR_HEIGHT) / 2;
            int thumbAlpha = (int) (0xFF * thumbHoverAlpha);
            // The RGB is 0x7FAAFF, the fill colour; only the alpha follows the hover fade.
            int thumbColor = (thumbAlpha << 24) | 0x7FAAFF;
            RoundedRectShader.render(thumbX, thumbY, THUMB_DIAM, THUMB_DIAM,
                    THUMB_DIAM / 2, thumbColor, renderScale);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) {
            return false;
        }

        // Hit boxes here are measured from the unlifted y, while render adds the hover lift.
        int inputX = x;
        int barX = x + INPUT_WIDTH + GAP;
        int barW = width - INPUT_WIDTH - GAP;
        if (barW < 20) {
            barW = 20;
        }

        // Already editing: check if click is inside input field
        if (editing && inlineField != null) {
            // A click the text field does not consume ends editing. stopEditing only discards the
            // field, so typed text reaches currentValue only through the field's own callback.
            if (inlineField.mouseClicked(mx, my, button)) {
                return true;
            }
            // Click outside input field: commit editing
            stopEditing();
        }

        // Check input box click → enter edit mode
        if (mx >= inputX && mx <= inputX + INPUT_WIDTH
                && my >= y && my <= y + INPUT_HEIGHT) {
            // The press that opened the field is forwarded to it as well, so the new field also
            // sees that press.
            startEditing();
            if (inlineField != null) {
                inlineField.mouseClicked(mx, my, button);
            }
            return true;
        }

        // Check progress bar click → start drag
        int barY = y + 13;
        // The bar accepts presses 4 pixels above and below its 6-pixel track, from y + 9 to y +
        // 23.
        if (mx >= barX && mx <= barX + barW
                && my >= barY - 4 && my <= barY + BAR_HEIGHT + 4) {
            // The press itself moves the value and reports it as unconfirmed; the confirmed report
            // waits for mouseReleased.
            setFromMouse(mx, false);
            this.isDragging = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // A drag in progress takes priority over editing. setFromMouse ignores the vertical
        // position, so the pointer may leave the bar while dragging.
        if (isDragging) {
            setFromMouse(mx, false);
            return true;
        }
        if (editing && inlineField != null) {
            return inlineField.mouseDragged(mx, my, button, dx, dy);
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (isDragging) {
            isDragging = false;
            if (onChange != null) {
                // The confirmed report is sent on every release after a bar press, even when the
                // value did not change.
                onChange.accept(currentValue, true);
            }
            return true;
        }
        if (editing && inlineField != null) {
            return inlineField.mouseReleased(mx, my, button);
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (editing && inlineField != null) {
            return inlineField.keyPressed(keyCode, scanCode, modifiers);
        }
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (editing && inlineField != null) {
            return inlineField.charTyped(codePoint, modifiers);
        }
        return false;
    }

    /**
     * Update value from mouse x position (during drag).
     */
    private void setFromMouse(double mx, boolean confirmed) {
        int barX = x + INPUT_WIDTH + GAP;
        int barW = width - INPUT_WIDTH - GAP;
        if (barW < 20) {
            barW = 20;
        }

        // Maps the pointer onto the range; e.g. min 0, max 100, barX 58, barW 142 and mx 129 give
        // (129 - 58) / 142 = 0.5 and a value of 50.
        double fraction = Mth.m_14008_((mx - barX) / barW, 0.0, 1.0);
        double newValue = minValue + fraction * (maxValue - minValue);

        // INT values snap to the nearest whole number
        if (valueType == ValueType.INT) {
            newValue = Math.round(newValue);
        }

        newValue = Mth.m_14008_(newValue, minValue, maxValue);

        // Nothing is reported when the pointer maps to the current value, so an INT drag fires
        // only on whole-number steps.
        if (newValue != currentValue) {
            currentValue = newValue;
            if (onChange != null) {
                onChange.accept(newValue, confirmed);
            }
        }
    }

    private void startEditing() {
        this.editing = true;
        this.inlineField = new LoliTextField(
                x, y, INPUT_WIDTH, "",
                valueType == ValueType.INT ? LoliTextField.InputType.INT : LoliTextField.InputType.DOUBLE,
                text -> {
                    try {
                        double val;
                        if (valueType == ValueType.INT) {
                            // INT fields accept only whole-number text: input such as 3.5 throws
                            // NumberFormatException and leaves the value unchanged.
                            val = Integer.parseInt(text);
                        } else {
                            val = Double.parseDouble(text);
                        }
                        // Typed values go through the same m_14008_ step with minValue and
                        // maxValue as drag values before they are stored and confirmed.
                        val = Mth.m_14008_(val, minValue, maxValue);
                        currentValue = val;
                        if (onChange != null) {
                            onChange.accept(val, true);
                        }
                    } catch (NumberFormatException ignored) {
                        // Invalid input, ignore
                    }
                }
        );
        // The field opens holding the current value in display form, e.g. "42" for INT or "0.50"
        // for DOUBLE.
        inlineField.setText(formatValue(currentValue));
    }

    private void stopEditing() {
        this.editing = false;
        this.inlineField = null;
    }

    private String formatValue(double val) {
        if (valueType == ValueType.INT) {
            // INT values are shown truncated toward zero, e.g. 7.9 → "7"; values set by dragging
            // are already whole.
            return String.valueOf((int) val);
        }
        return String.format("%.2f", val);
    }

    public double getValue() {
        return currentValue;
    }

    public void setValue(double v) {
        // Unlike dragging and text entry, setValue does not call onChange.
        this.currentValue = Mth.m_14008_(v, minValue, maxValue);
    }

    public boolean isEditing() {
        return editing;
    }
}
