/*
 * Single-line input with a label, a text buffer, a centre-out underline animation and an error
 * line below. A static field tracks the focused instance. Focusing one field through a click first
 * defocuses the previous one, which commits that field. Commit checks the buffer against the input
 * type, stores it as the last committed value and notifies the callback. Enter and clicking
 * outside commit; Escape reverts to the committed text without committing. The underline's
 * animation phase is measured from the time of the last focus change.
 */
package com.daltanex.client.ui;

import com.daltanex.client.theme.MonetColorScheme;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Text field with a label above the content and a bottom-line animation.
 * 32px tall + bottom accessory space for error text.
 * Input modes: INT (integer only), DOUBLE (decimal), STRING (any printable).
 * Escape restores the last committed value and defocuses without committing.
 */
public class LoliTextField extends Widget {

    public enum InputType { INT, DOUBLE, STRING }

    private static final int HEIGHT = 32;
    private static final int PAD_X = 6;
    private static final int ANIM_MS = 200;

    private final String label;
    private final InputType inputType;
    private final Consumer<String> onChange;
    private final StringBuilder buffer = new StringBuilder();
    private final Font font = Minecraft.m_91087_().f_91062_;

    private boolean focused;
    /**
     * Starts at 0, so the first render treats the transition as long finished and draws the idle
     * line.
     */
    private long focusChangeTime;
    private String errorText;
    /**
     * Starts empty, so Escape before any commit clears the buffer.
     */
    private String committedText = "";

    private int bottomPadding = 8; // px below field for accessory text

    /**
     * Shared by every instance; it holds the field most recently focused by a click until that
     * field defocuses.
     */
    private static LoliTextField focusedField;

    public LoliTextField(int x, int y, int width, String label,
                          InputType inputType, Consumer<String> onChange) {
        super(x, y, width, HEIGHT);
        this.label = label;
        this.inputType = inputType;
        this.onChange = onChange;
    }

    /** Set bottom padding for accessory text (error message). */
    public void setBottomPadding(int px) {
        this.bottomPadding = px;
        // Height grows to include the accessory space, while getDisplayHeight keeps reporting 32.
        this.height = HEIGHT + px;
    }

    @Override
    public int getDisplayHeight() {
        return HEIGHT;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        MonetColorScheme cs = MonetColorScheme.current();
        float lift = updateHoverOffset();
        int liftY = y + (int) lift;

        // ── Bottom line animation area ──
        int lineY = liftY + HEIGHT - 2;

        // Hover: faint shadow below the line
        if (hovered) {
            gui.m_280509_(x, lineY + 3, x + width, lineY + 5, 0x18000000);
        }

        // Focus / transition line
        long elapsed = System.currentTimeMillis() - focusChangeTime;
        // Fraction of the 200 ms transition, clamped to 1.
        float anim = Math.min(1f, elapsed / (float) ANIM_MS);

        if (focused) {
            // Expand from center
            int halfW = (int) (width / 2f * anim);
            // With width 200 and anim 0.5, halfW is 50, so the line spans cx - 50 to cx + 50.
            int cx = x + width / 2;
            gui.m_280509_(cx - halfW, lineY, cx + halfW, lineY + 2, 0xFF7FAAFF);
        } else if (anim < 1f) {
            // Collapse back to center
            float shrink = 1f - anim;
            int halfW = (int) (width / 2f * shrink);
            int cx = x + width / 2;
            // While collapsing, the colour fades toward transparent white as anim reaches 1.
            int fadeColor = lerpColor(0xFF7FAAFF, 0x00FFFFFF, anim);
            gui.m_280509_(cx - halfW, lineY, cx + halfW, lineY + 2, fadeColor);
        } else {
            // Idle line
            gui.m_280509_(x, lineY, x + width, lineY + 1, 0x00FFFFFF);
        }

        // Label (always visible above content)
        int labelColor = errorText != null ? cs.error()
            : (focused ? 0xFF7FAAFF : 0xFFDDDDDD);
        gui.m_280488_(font, label, x + PAD_X, liftY + 3, labelColor);

        // Content text (always visible); 9 = font line height
        int contentY = liftY + HEIGHT - 9 - 5;
        // An empty buffer draws no content text.
        if (buffer.length() > 0) {
            gui.m_280488_(font, buffer.toString(), x + PAD_X, contentY, 0xEEEEEE);
        }

        // Cursor blink
        if (focused) {
            // Integer division by 500 changes every 500 ms; even periods show the cursor, so it is
            // visible half the time.
            long blinkTime = System.currentTimeMillis() / 500;
            if (blinkTime % 2 == 0) {
                // Editing only appends or removes at the end, so the cursor always sits after the
                // full text width.
                int cursorX = x + PAD_X + font.m_92895_(buffer.toString());
                gui.m_280509_(cursorX, contentY, cursorX + 1, contentY + 9, 0xFF7FAAFF);
            }
        }

        // ── Error text (visible state, below field) ──
        if (errorText != null) {
            gui.m_280488_(font, errorText, x, liftY + HEIGHT + 2, cs.error());
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!visible || !enabled) return false;
        boolean nowHovered = isHovered(mx, my);
        if (nowHovered) {
            // The previous field is defocused first, so it commits its value before this one takes
            // over.
            if (focusedField != null && focusedField != this) {
                focusedField.defocus();
            }
            // Only a newly focused field restarts the timer, so clicking a focused field does not
            // replay the expansion.
            if (!focused) {
                focused = true;
                focusChangeTime = System.currentTimeMillis();
            }
            focusedField = this;
            return true;
        } else {
            // A click outside commits and returns false, so other widgets can still handle it.
            if (focused) defocus();
            return false;
        }
    }

    private void defocus() {
        // The guard keeps commit to one run per focus; focusedField is cleared either way.
        if (focused) {
            focused = false;
            focusChangeTime = System.currentTimeMillis();
            commit();
        }
        if (focusedField == this) focusedField = null;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
                errorText = null;
            }
            // Backspace is consumed even on an empty buffer.
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            defocus();
            return true;
        }
        // Escape: restore last committed value and defocus
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape bypasses commit, so neither committedText nor the callback is touched.
            buffer.setLength(0);
            buffer.append(committedText);
            errorText = null;
            focused = false;
            focusChangeTime = System.currentTimeMillis();
            if (focusedField == this) focusedField = null;
            return true;
        }
        // Printable input arrives through charTyped, not here.
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!focused) return false;
        // Any typed character clears the error, even one rejected below.
        errorText = null;
        if (inputType == InputType.STRING) {
            // Rejects control characters below space and DEL.
            if (codePoint < 32 || codePoint == 127) return false;
            buffer.append(codePoint);
            return true;
        }
        if (Character.isDigit(codePoint)) {
            buffer.append(codePoint);
            return true;
        }
        // A minus sign is accepted only as the first character.
        if (codePoint == '-' && buffer.length() == 0) {
            buffer.append(codePoint);
            return true;
        }
        // A single dot is allowed, and only in DOUBLE mode; "-.5" and "1." both parse, while a
        // lone "." fails at commit.
        if (codePoint == '.' && inputType == InputType.DOUBLE && buffer.indexOf(".") == -1) {
            buffer.append(codePoint);
            return true;
        }
        return false;
    }

    private void commit() {
        String text = buffer.toString();
        // An empty buffer or a lone minus is skipped: no error, no callback, and committedText is
        // unchanged.
        if (text.isEmpty() || text.equals("-")) { return; }
        try {
            if (inputType == InputType.INT) {
                // The parsed value is discarded; the parse only validates, so "99999999999"
                // overflows int and sets the error.
                Integer.parseInt(text);
            } else if (inputType == InputType.DOUBLE) {
                Double.parseDouble(text);
            }
            errorText = null;
            committedText = text;
            if (onChange != null) onChange.accept(text);
        } catch (NumberFormatException e) {
            // INT fields get the first message, DOUBLE fields the second; committedText stays as
            // it was.
            errorText = (inputType == InputType.INT) ? "请输入整数" : "请输入数字";
        }
    }

    public String getText() { return buffer.toString(); }
    /**
     * Sets both the buffer and the committed value without calling onChange or changing focus.
     */
    public void setText(String text) {
        buffer.setLength(0);
        buffer.append(text);
        committedText = text;
        errorText = null;
    }
    public boolean isFocused() { return focused; }
    public void setError(String error) { this.errorText = error; }
}
