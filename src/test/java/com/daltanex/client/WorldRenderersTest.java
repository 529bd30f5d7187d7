package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import com.daltanex.TestGame;
import com.daltanex.client.render.LoliPickaxeRangeRenderer;
import com.daltanex.common.block.BlockLoader;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.entity.LoliLightningBolt;
import com.daltanex.common.item.tool.AttackLevel;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs 14, 19 and 20: what the range renderer, the block entity renderers and the bolt renderer emit. */
class WorldRenderersTest {
    private final Game game = TestGame.get();

    @AfterEach
    void standUp() {
        game.setSneaking(false);
    }

    private List<BufferUploader.Draw> frame() {
        BufferUploader.DRAWN.clear();
        game.renderLevel(0f);
        return List.copyOf(BufferUploader.DRAWN);
    }

    private static List<BufferUploader.Draw> ofMode(List<BufferUploader.Draw> draws, VertexFormat.Mode mode) {
        return draws.stream().filter(d -> d.buffer().mode() == mode).toList();
    }

    /** The left edge of each rounded box drawn: 12 edges and 24 arcs of 8 segments, as lines. */
    private static List<Double> boxLefts(List<BufferUploader.Draw> draws) {
        return ofMode(draws, VertexFormat.Mode.LINES).stream().filter(d -> d.buffer().vertices().size() == 408)
                .map(d -> Math.round(d.buffer().vertices().stream().mapToDouble(v -> v.x).min().orElseThrow() * 100) / 100.0)
                .toList();
    }

    @Test
    void rangeBoxKillBoxAndOneCardPerSelectedEntity() throws Exception {
        game.moveTo(3000.5, 64, 0.5, 0, 30);
        BlockPos target = new BlockPos(3000, 64, 2);
        game.placeBlock(target, Blocks.STONE.defaultBlockState());
        ItemStack stack = TestGame.holdPickaxe(AttackLevel.STANDARD, "loliPickaxeKillRangeEntity");
        ConfigLoader.setInt(stack, "loliPickaxeMiningRange", 1);
        ConfigLoader.setInt(stack, "loliPickaxeKillRange", 3);
        ItemStack client = game.client.f_91074_.m_21205_();
        ConfigLoader.setInt(client, "loliPickaxeMiningRange", 1);
        ConfigLoader.setInt(client, "loliPickaxeKillRange", 3);

        for (int i = 0; i < 30; i++) frame();
        double camX = game.client.f_91063_.m_109153_().m_90583_().f_82479_;
        assertEquals(List.of(target.m_123341_() - 1 - camX), boxLefts(frame()), "the range box around the looked-at block");

        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png",
                new File(new File(game.client.f_91069_, "lolicards"), "card.png"));
        LoliPickaxeRangeRenderer.reloadImages();
        game.spawn(Game.ZOMBIE, game.server.overworld(), 3002, 64, 0);
        game.spawn(Game.ZOMBIE, game.server.overworld(), 2998, 64, 0);
        game.spawn(Game.PIG, game.server.overworld(), 3000, 64, -2);
        game.setSneaking(true);
        List<BufferUploader.Draw> draws = null;
        for (int i = 0; i < 30; i++) draws = frame();
        List<Double> lefts = boxLefts(draws);
        assertTrue(lefts.contains(3000 - 3 - camX), "the kill box around the player's block: " + lefts);
        assertEquals(8, ofMode(draws, VertexFormat.Mode.QUADS).get(0).buffer().vertices().size(), "two hostile mobs, two cards");
    }

    @Test
    void cardsOfAnyCaseFormatOrLikeNameEachDrawWithTheirOwnLiveTexture() throws Exception {
        game.moveTo(3300.5, 64, 0.5, 0, 30);
        ItemStack stack = TestGame.holdPickaxe(AttackLevel.STANDARD, "loliPickaxeKillRangeEntity");
        ConfigLoader.setInt(stack, "loliPickaxeKillRange", 3);
        ConfigLoader.setInt(game.client.f_91074_.m_21205_(), "loliPickaxeKillRange", 3);
        File folder = new File(game.client.f_91069_, "lolicards");
        for (File f : folder.listFiles()) f.delete();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "Card 1.JPG"));
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "card_1.jpg"));
        LoliPickaxeRangeRenderer.reloadImages();
        game.spawn(Game.ZOMBIE, game.server.overworld(), 3302, 64, 0);
        Set<Integer> textures = new HashSet<>();
        for (int i = 0; i < 24; i++) {
            game.setSneaking(false);
            frame();
            game.setSneaking(true);
            for (BufferUploader.Draw card : ofMode(frame(), VertexFormat.Mode.QUADS)) {
                assertTrue(DynamicTexture.byId(card.textures()[0]) != null, "a card draws with a live texture");
                textures.add(card.textures()[0]);
            }
        }
        assertEquals(2, textures.size(), "each card has its own texture");
    }

    @Test
    void blockEntitiesDrawTheirCubesWithTheirShaders() {
        game.moveTo(3100.5, 64, 0.5, 0, 0);
        game.placeBlock(new BlockPos(3100, 64, 2), BlockLoader.LATTICE_CUBE.get().defaultBlockState());
        game.placeBlock(new BlockPos(3101, 64, 2), BlockLoader.SKY_BALLANCE.get().defaultBlockState());
        List<BufferUploader.Draw> draws = frame();
        for (String shader : new String[] {"lolipickaxe:lattice_cube", "lolipickaxe:sky_ballance"}) {
            BufferUploader.Draw cube = draws.stream().filter(d -> shader.equals(d.shader())).findFirst().orElseThrow();
            assertEquals(36, cube.buffer().vertices().size());
            assertEquals(854f, cube.uniforms().get("screenSize")[0]);
        }
        game.placeBlock(new BlockPos(3100, 64, 2), Blocks.AIR.defaultBlockState());
        game.placeBlock(new BlockPos(3101, 64, 2), Blocks.AIR.defaultBlockState());
    }

    @Test
    void boltRendererDrawsEverySegment() {
        game.moveTo(3200.5, 64, 0.5, 0, 0);
        LoliLightningBolt bolt = game.spawn(EntityLoader.LOLI_LIGHTNING_BOLT.get(), game.server.overworld(), 3200, 64, 5);
        LoliLightningBolt seen = (LoliLightningBolt) game.client.level.getEntity(bolt.m_19879_());
        int expected = 0;
        for (var e : game.client.level.getAllEntities()) {
            if (e instanceof LoliLightningBolt b) expected += b.getOrCreateSegments().size() * 2;
        }
        List<BufferUploader.Draw> lines = ofMode(frame(), VertexFormat.Mode.LINES);
        assertTrue(seen.getOrCreateSegments().size() >= 8);
        assertEquals(expected, lines.get(0).buffer().vertices().size());
    }
}
