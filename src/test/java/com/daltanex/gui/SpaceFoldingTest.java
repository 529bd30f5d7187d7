package com.daltanex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.daltanex.TestGame;
import com.daltanex.client.gui.GUILoliSpaceFolding;
import com.daltanex.network.LoliSpaceFoldingPacket;
import com.daltanex.network.NetworkHandler;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 11: the space-folding screen moves the player; bad input sends nothing. */
class SpaceFoldingTest {
    private final Game game = TestGame.get();

    private GUILoliSpaceFolding open() {
        GUILoliSpaceFolding screen = new GUILoliSpaceFolding(game.client.f_91074_);
        game.client.m_91152_(screen);
        return screen;
    }

    private static void type(GUILoliSpaceFolding screen, int field, String text) {
        EditBox box = (EditBox) screen.children().stream().filter(w -> w instanceof EditBox).skip(field).findFirst().orElseThrow();
        screen.m_6375_(box.getX() + 1, box.getY() + 1, 0);
        while (!box.m_94155_().isEmpty()) screen.m_7933_(259, 0, 0);
        for (char c : text.toCharArray()) screen.m_5534_(c, 0);
    }

    private static void click(GUILoliSpaceFolding screen, String label) {
        AbstractWidget button = screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        screen.m_6375_(button.getX() + 1, button.getY() + 1, 0);
    }

    private void fold(String x, String y, String z, String button) {
        GUILoliSpaceFolding screen = open();
        type(screen, 0, x);
        type(screen, 1, y);
        type(screen, 2, z);
        click(screen, button);
    }

    @Test
    void absoluteRelativeAndBadInput() {
        game.moveTo(10, 64, 10, 0, 0);
        fold("100", "70", "-20", "gui.loliAbsolute");
        assertEquals(100.5, game.player.m_20185_());
        assertEquals(70.0, game.player.m_20186_());
        assertEquals(-19.5, game.player.m_20189_());
        assertNull(game.client.f_91080_);

        game.moveTo(100.5, 70, -19.5, 0, 0);
        fold("1", "2", "-3", "gui.loliRelative");
        assertEquals(new BlockPos(101, 72, -23), game.player.m_20183_());

        for (String bad : new String[] {"", "1.5"}) {
            GUILoliSpaceFolding screen = open();
            type(screen, 0, bad);
            click(screen, "gui.loliAbsolute");
            assertSame(screen, game.client.f_91080_);
            assertEquals(new BlockPos(101, 72, -23), game.player.m_20183_());
        }
        game.client.m_91152_(null);
    }

    @Test
    void foldingIntoTheOtherLevel() {
        try {
            NetworkHandler.INSTANCE.sendToServer(new LoliSpaceFoldingPacket("minecraft:the_nether", new BlockPos(5, 80, 5)));
            assertSame(game.server.m_129880_(Level.NETHER), game.player.m_9236_());
            assertSame(game.player, game.player.m_9236_().getEntity(game.player.m_19879_()));
            assertEquals(new BlockPos(5, 80, 5), game.player.m_20183_());
        } finally {
            NetworkHandler.INSTANCE.sendToServer(new LoliSpaceFoldingPacket("minecraft:overworld", new BlockPos(0, 64, 0)));
        }
        assertSame(game.server.overworld(), game.player.m_9236_());
    }
}
