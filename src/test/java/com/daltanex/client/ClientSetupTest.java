package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import com.daltanex.TestGame;
import com.daltanex.client.gui.GUIContainerLoliPickaxe;
import com.daltanex.client.render.GlassTooltipShader;
import com.daltanex.common.block.BlockLoader;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.gui.ContainerLoliPickaxe;
import com.daltanex.common.item.ItemLoader;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 1, client side: what ClientEvents registers during client setup. */
class ClientSetupTest {

    @Test
    void keysShadersRenderersScreenAndCardFolder() {
        Game game = TestGame.get();
        assertEquals(List.of("key.lolipickaxe.loli_container", "key.lolipickaxe.loli_config", "key.lolipickaxe.loli_space_folding"),
                game.client.keyMappings.stream().map(KeyMapping::getName).toList());
        assertEquals(List.of("lolipickaxe:lattice_cube", "lolipickaxe:sky_ballance", "lolipickaxe:glass_tooltip", "lolipickaxe:rounded_rect"),
                game.client.shaders.stream().map(ShaderInstance::getName).toList());
        assertNotNull(GlassTooltipShader.getInstance().m_173356_("uRect"));
        assertTrue(game.client.entityRenderers.containsKey(EntityLoader.LOLI_LIGHTNING_BOLT.get()));
        assertTrue(game.client.blockEntityRenderers.containsKey(BlockLoader.LATTICE_CUBE_BLOCK_ENTITY.get()));
        assertTrue(game.client.blockEntityRenderers.containsKey(BlockLoader.SKY_BALLANCE_BLOCK_ENTITY.get()));
        assertTrue(new File(game.client.f_91069_, "lolicards").isDirectory());

        ContainerLoliPickaxe menu = new ContainerLoliPickaxe(99, game.client.f_91074_.m_150109_(),
                new ItemStack(ItemLoader.LOLI_PICKAXE.get()), 0);
        assertInstanceOf(GUIContainerLoliPickaxe.class, MenuScreens.create(menu, game.client.f_91074_.m_150109_(), Component.m_237113_("t")));
    }
}
