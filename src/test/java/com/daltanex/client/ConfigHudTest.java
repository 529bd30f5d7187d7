package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.client.gui.LoliConfigHud;
import com.daltanex.client.theme.MonetColorScheme;
import com.daltanex.client.ui.LoliDiscreteSlider;
import com.daltanex.client.ui.LoliExpandableGroup;
import com.daltanex.client.ui.LoliSwitch;
import com.daltanex.client.ui.LoliValueCycle;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.AttackLevel;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.BufferUploader;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs 9 and 10: key G opens the HUD; its controls change the held pickaxe and the theme. */
class ConfigHudTest {
    private final Game game = TestGame.get();

    /** Tab i of the tab bar left of the rows: 28 px tall tabs, 40 px apart. */
    private void clickTab(LoliConfigHud hud, int tab) throws Exception {
        var firstRow = HudPanel.rows(hud, 0).get(0);
        game.click(firstRow.getX() - 22, firstRow.getY() + tab * 40 + 14);
    }

    private static void clickSwitch(Game game, LoliSwitch s) {
        game.click(s.getX() + s.getWidth() - 15, s.getY() + s.getHeight() / 2.0);
    }

    @Test
    void settingsLevelNumberFieldAndClosingAnimation() throws Exception {
        ItemStack server = TestGame.holdPickaxe(AttackLevel.STANDARD);
        ItemStack client = game.client.f_91074_.m_21205_();
        game.pressKey(InputConstants.KEY_G);
        LoliConfigHud hud = assertInstanceOf(LoliConfigHud.class, game.client.f_91080_);
        game.renderScreen(0, 0);

        LoliDiscreteSlider level = HudPanel.content(hud, 0, 0, LoliDiscreteSlider.class);
        game.click(level.getX() + level.getWidth() - 4, level.getY() + 14);
        assertEquals(AttackLevel.ULTIMATE, AttackLevel.getFromStack(server));
        assertEquals(AttackLevel.ULTIMATE, AttackLevel.getFromStack(client));

        clickTab(hud, 2);
        game.renderScreen(0, 0);
        LoliSwitch autoAccept = HudPanel.content(hud, 2, 0, LoliSwitch.class);
        clickSwitch(game, autoAccept);
        assertTrue(ConfigLoader.getBoolean(server, "loliPickaxeAutoAccept"));
        assertTrue(ConfigLoader.getBoolean(client, "loliPickaxeAutoAccept"));

        clickTab(hud, 1);
        game.renderScreen(0, 0);
        LoliExpandableGroup group = HudPanel.content(hud, 1, 0, LoliExpandableGroup.class);
        clickSwitch(game, group.getParentSwitch());
        assertTrue(ConfigLoader.getBoolean(server, "loliPickaxeKillRangeEntity"));
        game.renderScreen(0, 0);
        Thread.sleep(300);
        game.renderScreen(0, 0);
        var field = group.getChildren().get(0);
        game.click(field.getX() + 10, field.getY() + 10);
        game.pressKey(259);
        game.pressKey(259);
        game.type("4x2");
        game.pressKey(257);
        assertEquals(42, ConfigLoader.getInt(server, "loliPickaxeKillRange"));
        assertEquals(42, ConfigLoader.getInt(client, "loliPickaxeKillRange"));
        boolean killBox = ConfigLoader.getBoolean(server, "loliPickaxeShowKillRangeBox");
        game.renderScreen(0, 0);
        clickSwitch(game, (LoliSwitch) group.getChildren().get(1));
        assertNotEquals(killBox, ConfigLoader.getBoolean(server, "loliPickaxeShowKillRangeBox"), "the switch takes clicks where it is drawn");

        game.pressKey(256);
        assertSame(hud, game.client.f_91080_, "closing animates first");
        Thread.sleep(250);
        game.renderScreen(0, 0);
        assertNull(game.client.f_91080_);
    }

    @Test
    void themeControlsChangeTheSchemeThePreviewDrawsWith() throws Exception {
        TestGame.holdPickaxe(AttackLevel.STANDARD);
        game.pressKey(InputConstants.KEY_G);
        LoliConfigHud hud = (LoliConfigHud) game.client.f_91080_;
        clickTab(hud, 3);
        game.renderScreen(0, 0);
        int before = MonetColorScheme.current().primary();
        LoliValueCycle preset = HudPanel.content(hud, 3, 1, LoliValueCycle.class);
        game.click(preset.getX() + 5, preset.getY() + 5);
        int after = MonetColorScheme.current().primary();
        assertNotEquals(before, after);

        BufferUploader.DRAWN.clear();
        game.renderScreen(0, 0);
        float[] expected = {((after >> 16) & 0xFF) / 255f, ((after >> 8) & 0xFF) / 255f, (after & 0xFF) / 255f, 1f};
        assertTrue(BufferUploader.DRAWN.stream().anyMatch(d -> "lolipickaxe:rounded_rect".equals(d.shader())
                && java.util.Arrays.equals(expected, d.uniforms().get("Color"))), "the preview's swatch is drawn in the new primary");
        game.client.m_91152_(null);
    }
}
