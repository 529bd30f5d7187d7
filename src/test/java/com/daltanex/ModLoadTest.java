package com.daltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import com.daltanex.common.LoliPickaxe;
import com.daltanex.common.ModSoundEvents;
import com.daltanex.common.attack.ModDamageTypes;
import com.daltanex.common.block.BlockLoader;
import com.daltanex.common.block.LatticeCubeBlockEntity;
import com.daltanex.common.block.SkyBallanceBlockEntity;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.gui.LoliGUIRegistry;
import com.daltanex.common.item.ItemLoader;
import com.daltanex.network.LoliAttackLevelPacket;
import com.daltanex.network.LoliKillFacingPacket;
import com.daltanex.network.NetworkHandler;
import com.daltanex.nativeagent.NativeLibraryLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.MixinAgent;
import standin.ModLoader;

/** Job 1: the host loads the mod: constructor, registries, common setup, mixins, data. */
class ModLoadTest {

    @Test
    void modLoadsAndEveryRegistryObjectResolves() throws Exception {
        Game game = TestGame.get();
        assertInstanceOf(LoliPickaxe.class, ModLoader.mods().get("lolipickaxe").instance());
        int resolved = 0;
        for (Class<?> holder : new Class<?>[] {ModSoundEvents.class, BlockLoader.class, EntityLoader.class,
                ItemLoader.class, LoliGUIRegistry.class}) {
            for (Field f : holder.getFields()) {
                if (f.get(null) instanceof RegistryObject<?> obj) {
                    obj.get();
                    resolved++;
                }
            }
        }
        assertEquals(11, resolved);
        assertEquals("lolipickaxe:lolisuccess", ModSoundEvents.LOLI_SUCCESS.get().getLocation().toString());

        // common setup registered the 13 messages in their order
        Field channel = NetworkHandler.class.getDeclaredField("channel");
        channel.setAccessible(true);
        List<Class<?>> messages = ((SimpleChannel) channel.get(NetworkHandler.INSTANCE)).messageTypes();
        assertEquals(13, messages.size());
        assertEquals(LoliKillFacingPacket.class, messages.get(0));
        assertEquals(LoliAttackLevelPacket.class, messages.get(12));

        // common setup tried the native library once and fell back
        assertFalse(NativeLibraryLoader.isLoaded());
        assertFalse(NativeLibraryLoader.tryLoad());

        // the mod's mixin config was taken up without a failure
        assertTrue(MixinAgent.configs().contains("lolipickaxe.mixins.json"));
        assertTrue(MixinAgent.failures().isEmpty(), MixinAgent.failures().toString());

        // its damage type came from the mod's data
        ServerLevel level = game.server.overworld();
        assertTrue(ModDamageTypes.isLoliKill(ModDamageTypes.loliKill(level, game.player)));

        // its blocks carry their block entities when placed
        BlockPos pos = new BlockPos(0, 70, 0);
        level.setBlock(pos, BlockLoader.LATTICE_CUBE.get().defaultBlockState());
        assertInstanceOf(LatticeCubeBlockEntity.class, level.getBlockEntity(pos));
        level.setBlock(pos.m_7918_(1, 0, 0), BlockLoader.SKY_BALLANCE.get().defaultBlockState());
        assertInstanceOf(SkyBallanceBlockEntity.class, level.getBlockEntity(pos.m_7918_(1, 0, 0)));
        assertEquals(7, level.m_8055_(pos.m_7918_(1, 0, 0)).getLightEmission());
    }
}
