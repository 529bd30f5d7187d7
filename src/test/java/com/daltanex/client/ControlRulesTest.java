package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.daltanex.TestGame;
import com.daltanex.client.ui.LoliDiscreteSlider;
import com.daltanex.client.ui.LoliProgressField;
import com.daltanex.client.ui.LoliSwitch;
import com.daltanex.client.ui.LoliTextField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the panel's controls rest on: snapping, clamping, drag versus click, focus and commit. */
class ControlRulesTest {

    @BeforeAll
    static void client() {
        TestGame.get();
    }

    private static void type(LoliTextField field, String text) {
        for (char c : text.toCharArray()) field.charTyped(c, 0);
    }

    @Test
    void switchTogglesOnClickAndFollowsADragPastTheMiddle() {
        List<Boolean> changes = new ArrayList<>();
        LoliSwitch s = new LoliSwitch(0, 0, 100, "s", false, changes::add);
        int trackX = 70;
        s.mouseClicked(trackX + 5, 8, 0);
        s.mouseReleased(trackX + 5, 8, 0);
        assertTrue(s.isChecked());

        s.mouseClicked(trackX + 25, 8, 0);
        s.mouseDragged(trackX + 20, 8, 0, -5, 0);
        s.mouseReleased(trackX + 20, 8, 0);
        assertTrue(s.isChecked(), "a drag that ends past the middle stays on");
        s.mouseClicked(trackX + 25, 8, 0);
        s.mouseDragged(trackX + 2, 8, 0, -23, 0);
        s.mouseReleased(trackX + 2, 8, 0);
        assertFalse(s.isChecked());
        assertEquals(List.of(true, false), changes);
    }

    @Test
    void discreteSliderSnapsToTheNearestPointAndClamps() {
        List<Integer> changes = new ArrayList<>();
        LoliDiscreteSlider slider = new LoliDiscreteSlider(0, 0, 108, new String[] {"a", "b", "c", "d", "e"}, null, 0, changes::add);
        slider.mouseClicked(4 + 60, 10, 0);
        assertEquals(2, slider.getSelectedIndex());
        slider.mouseDragged(4 + 90, 10, 0, 30, 0);
        slider.mouseDragged(500, 10, 0, 400, 0);
        slider.mouseReleased(500, 10, 0);
        assertEquals(List.of(2, 4), changes, "only real changes are reported");
        slider.setSelectedIndex(-3);
        assertEquals(0, slider.getSelectedIndex());
    }

    @Test
    void textFieldFiltersCommitsOnEnterRestoresOnEscapeAndCommitsOnFocusLoss() {
        List<String> commits = new ArrayList<>();
        LoliTextField a = new LoliTextField(0, 0, 100, "a", LoliTextField.InputType.INT, commits::add);
        LoliTextField b = new LoliTextField(0, 50, 100, "b", LoliTextField.InputType.INT, null);
        a.mouseClicked(5, 5, 0);
        type(a, "-1-2x3");
        assertEquals("-123", a.getText());
        a.keyPressed(257, 0, 0);
        assertEquals(List.of("-123"), commits);

        a.mouseClicked(5, 5, 0);
        type(a, "9");
        a.keyPressed(256, 0, 0);
        assertEquals("-123", a.getText());
        assertEquals(1, commits.size());

        a.mouseClicked(5, 5, 0);
        type(a, "4");
        b.mouseClicked(5, 55, 0);
        assertEquals(List.of("-123", "-1234"), commits);
        assertFalse(a.isFocused());

        a.mouseClicked(5, 5, 0);
        type(a, "99999999");
        a.keyPressed(257, 0, 0);
        assertEquals(2, commits.size(), "out of int range: an error, no commit");

        a.setBottomPadding(12);
        GuiGraphics gui = new GuiGraphics(Minecraft.m_91087_().f_91062_);
        a.render(gui, 0, 0, 0);
        assertEquals(List.of(3, 18, 34), gui.texts.stream().map(GuiGraphics.Text::y).toList(),
                "label, content and error inside the 32 px field and the 12 px below it");
    }

    @Test
    void progressFieldClampsTypedValuesAndConfirmsOnRelease() {
        List<String> changes = new ArrayList<>();
        LoliProgressField field = new LoliProgressField(0, 0, 158, "f", LoliProgressField.ValueType.INT, 1, 64, 16,
                (v, confirmed) -> changes.add(v + (confirmed ? "!" : "")));
        field.mouseClicked(10, 10, 0);
        field.keyPressed(259, 0, 0);
        field.keyPressed(259, 0, 0);
        for (char c : "500".toCharArray()) field.charTyped(c, 0);
        field.keyPressed(257, 0, 0);
        assertEquals(64.0, field.getValue());

        field.mouseClicked(58, 15, 0);
        field.mouseDragged(108, 15, 0, 50, 0);
        field.mouseReleased(108, 15, 0);
        assertEquals(List.of("64.0!", "1.0", "33.0", "33.0!"), changes);
    }
}
