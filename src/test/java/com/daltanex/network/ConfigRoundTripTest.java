package com.daltanex.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** A setting sent from the client reaches the server's stack, and the server's answer the client's copy. */
class ConfigRoundTripTest {

    @Test
    void switchesNumbersAndLevelTravelBothWays() {
        Game game = TestGame.get();
        ItemStack server = TestGame.holdPickaxe(AttackLevel.STANDARD);
        ItemStack client = game.client.f_91074_.m_21205_();
        assertEquals(16, ConfigLoader.getInt(server, "loliPickaxeKillRange"));
        assertTrue(ConfigLoader.getBoolean(server, "loliPickaxeShowCardOverlay"));
        assertFalse(ConfigLoader.getBoolean(server, "loliPickaxeAutoAccept"));

        NetworkHandler.INSTANCE.sendToServer(new LoliItemConfigPacket("loliPickaxeKillRange", 12));
        NetworkHandler.INSTANCE.sendToServer(new LoliItemConfigPacket("loliPickaxeAutoAccept", true));
        NetworkHandler.INSTANCE.sendToServer(new LoliAttackLevelPacket(AttackLevel.ULTIMATE));

        for (ItemStack stack : new ItemStack[] {server, client}) {
            assertEquals(12, ConfigLoader.getInt(stack, "loliPickaxeKillRange"));
            assertTrue(ConfigLoader.getBoolean(stack, "loliPickaxeAutoAccept"));
            assertEquals(AttackLevel.ULTIMATE, AttackLevel.getFromStack(stack));
        }
    }
}
