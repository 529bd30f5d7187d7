package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltanex.TestGame;
import com.daltanex.client.render.GlassTooltipShader;
import com.daltanex.client.render.RoundedRectRenderer;
import com.daltanex.common.item.ItemLoader;
import com.daltanex.common.item.tool.AttackLevel;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector4i;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 13: the pickaxe's glass tooltip, over a real capture of the screen, and its fallback. */
class TooltipTest {
    private final Game game = TestGame.get();

    private static List<BufferUploader.Draw> drawsWith(String shader) {
        return BufferUploader.DRAWN.stream().filter(d -> shader.equals(d.shader())).toList();
    }

    @Test
    void glassTooltipBlursWhatIsBehindItAndFallsBackWithoutItsShader() {
        ItemStack pickaxe = new ItemStack(ItemLoader.LOLI_PICKAXE.get());
        AttackLevel.setToStack(pickaxe, AttackLevel.HEALTH_MOD);
        game.clearFrame(0x336699);
        BufferUploader.DRAWN.clear();
        GuiGraphics drawn = game.hoverTooltip(pickaxe, 100, 100);
        assertEquals(List.of("item.lolipickaxe.loli_pickaxe", "\u6539\u8840 - \u65e0\u9650\u771f\u5b9e\u4f24\u5bb3"), drawn.strings());

        BufferUploader.Draw glass = drawsWith("lolipickaxe:glass_tooltip").get(0);
        NativeImage sharp = DynamicTexture.byId(glass.textures()[0]).getPixels();
        assertEquals(0xFF996633, sharp.m_84985_(sharp.m_84982_() / 2, sharp.m_85084_() / 2), "the captured pixels, as ABGR");
        assertNotNull(DynamicTexture.byId(glass.textures()[1]));
        assertTrue(glass.uniforms().get("uRect")[2] > 0);
        assertFalse(drawsWith("minecraft:position_color").isEmpty(), "the gradient border");

        ShaderInstance shader = GlassTooltipShader.getInstance();
        try {
            GlassTooltipShader.setInstance(null);
            BufferUploader.DRAWN.clear();
            game.hoverTooltip(pickaxe, 100, 100);
            assertTrue(drawsWith("lolipickaxe:glass_tooltip").isEmpty());
            BufferUploader.Draw plain = drawsWith("minecraft:position_color").get(0);
            assertEquals(180 / 255f, plain.buffer().vertices().get(0).a, 0.001, "the plain rounded rect in the tint");
        } finally {
            GlassTooltipShader.setInstance(shader);
        }

        assertEquals(List.of("item.minecraft.rotten_flesh"), game.hoverTooltip(new ItemStack(Game.ROTTEN_FLESH), 0, 0).strings());
    }

    /** Whether (px, py) lies inside the triangle a, b, c, by the signs of the three edge tests. */
    private static boolean covers(BufferBuilder.Vertex a, BufferBuilder.Vertex b, BufferBuilder.Vertex c, float px, float py) {
        float d1 = (px - b.x) * (a.y - b.y) - (a.x - b.x) * (py - b.y);
        float d2 = (px - c.x) * (b.y - c.y) - (b.x - c.x) * (py - c.y);
        float d3 = (px - a.x) * (c.y - a.y) - (c.x - a.x) * (py - a.y);
        return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
    }

    @Test
    void aRoundedBottomRightCornerIsLeftOutsideItsArcPlainAndTextured() {
        Vector4i white = new Vector4i(255, 255, 255, 255);
        for (boolean textured : new boolean[] {false, true}) {
            BufferUploader.DRAWN.clear();
            if (textured) RoundedRectRenderer.renderTexturedRoundedRect(0, 0, 20, 20, 0, 0, 8, 0, white, 8);
            else RoundedRectRenderer.renderRoundedRect(0, 0, 20, 20, 0, 0, 8, 0, white, 8);
            List<BufferBuilder.Vertex> v = BufferUploader.DRAWN.get(0).buffer().vertices();
            boolean insideArc = false;
            for (int i = 0; i < v.size(); i += 3) {
                assertFalse(covers(v.get(i), v.get(i + 1), v.get(i + 2), 19.5f, 19.5f), "the corner outside the arc stays empty");
                insideArc |= covers(v.get(i), v.get(i + 1), v.get(i + 2), 15f, 15f);
            }
            assertTrue(insideArc);
        }
    }
}
