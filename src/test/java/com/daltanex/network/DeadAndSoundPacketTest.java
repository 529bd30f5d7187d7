package com.daltanex.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltanex.TestGame;

import net.minecraft.client.resources.sounds.SoundInstance;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 21: the dead and sound packets take effect on the client. */
class DeadAndSoundPacketTest {

    @Test
    void deadPacketZeroesTheClientPlayerSoundPacketPlaysAtIt() {
        Game game = TestGame.get();
        game.moveTo(1200, 64, 0, 0, 0);
        NetworkHandler.INSTANCE.sendToPlayer(new LoliPlaySoundPacket(), game.player);
        SoundInstance sound = game.client.m_91106_().played.get(game.client.m_91106_().played.size() - 1);
        assertEquals("lolipickaxe:lolisuccess", sound.getLocation().toString());
        assertEquals(1200.0, ((net.minecraft.client.resources.sounds.SimpleSoundInstance) sound).x());

        float serverHealth = game.player.m_21223_();
        NetworkHandler.INSTANCE.sendToPlayer(new LoliDeadPacket(), game.player);
        assertEquals(0f, game.client.f_91074_.m_21223_());
        assertEquals(serverHealth, game.player.m_21223_());
        game.client.f_91074_.m_21153_(20f);
    }
}
