package com.daltanex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltanex.TestGame;
import com.daltanex.client.gui.GUIContainerLoliPickaxe;
import com.daltanex.common.gui.ContainerLoliPickaxe;
import com.daltanex.common.gui.ILoliInventory;
import com.daltanex.common.item.tool.AttackLevel;
import com.daltanex.common.item.tool.ILoli;
import com.daltanex.network.LoliPickaxeContainerOpenPacket;
import com.daltanex.network.NetworkHandler;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 8: the container that key C asks for: paging both ways, drop-all, contents kept. */
class PickaxeContainerTest {

    private static List<String> drawn(GUIContainerLoliPickaxe screen) {
        GuiGraphics graphics = new GuiGraphics(TestGame.get().client.f_91062_);
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.strings();
    }

    private static void click(GUIContainerLoliPickaxe screen, String label) {
        AbstractWidget button = screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        screen.m_6375_(button.getX() + 1, button.getY() + 1, 0);
    }

    @Test
    void openPageBothWaysDropAllAndKeepContents() {
        Game game = TestGame.get();
        game.moveTo(900, 64, 900, 0, 0);
        ItemStack pickaxe = TestGame.holdPickaxe(AttackLevel.STANDARD);
        ILoliInventory stored = ((ILoli) pickaxe.m_41720_()).getInventory(pickaxe, game.player);
        stored.getPage(1).set(3, new ItemStack(Game.ROTTEN_FLESH, 7));
        stored.m_5785_(game.player);

        NetworkHandler.INSTANCE.sendToServer(new LoliPickaxeContainerOpenPacket(game.client.f_91074_.m_150109_().f_35977_));
        ContainerLoliPickaxe server = assertInstanceOf(ContainerLoliPickaxe.class, game.player.f_36096_);
        ContainerLoliPickaxe client = assertInstanceOf(ContainerLoliPickaxe.class, game.client.f_91074_.f_36096_);
        assertEquals(server.f_38840_, client.f_38840_);
        GUIContainerLoliPickaxe screen = new GUIContainerLoliPickaxe(client, game.client.f_91074_.m_150109_(),
                Component.m_237115_("container.loliPickaxe"));
        game.client.m_91152_(screen);
        assertTrue(drawn(screen).contains("1/\u221e"));

        click(screen, ">");
        assertEquals(1, server.getPage());
        assertEquals(1, client.getPage());
        assertTrue(drawn(screen).contains("2/\u221e"));
        assertEquals(7, client.m_38853_(3).m_7993_().m_41613_());

        click(screen, "<");
        assertEquals(0, server.getPage());
        assertTrue(client.m_38853_(3).m_7993_().m_41619_());

        click(screen, "gui.loliDropAll");
        List<ItemEntity> dropped = game.server.overworld().m_45976_(ItemEntity.class, game.player.m_20191_().m_82400_(1));
        assertEquals(7, dropped.stream().mapToInt(i -> i.m_32055_().m_41613_()).sum());

        server.m_38853_(0).m_5852_(new ItemStack(Game.STONE_ITEM, 3));
        game.tick();
        assertEquals(3, client.m_38853_(0).m_7993_().m_41613_());

        screen.m_7379_();
        assertSame(game.player.inventoryMenu, game.player.f_36096_);
        ILoliInventory reopened = ((ILoli) pickaxe.m_41720_()).getInventory(pickaxe, game.player);
        assertEquals(3, reopened.getPage(0).get(0).m_41613_());
        assertTrue(reopened.getPage(1).get(3).m_41619_());
    }

    @Test
    void nothingStoredIsLostWhileTheContainerIsOpenWithAutoAccept() {
        Game game = TestGame.get();
        game.moveTo(950, 64, 950, 0, 0);
        ItemStack pickaxe = TestGame.holdPickaxe(AttackLevel.STANDARD, "loliPickaxeAutoAccept");
        ILoliInventory stored = ((ILoli) pickaxe.m_41720_()).getInventory(pickaxe, game.player);
        stored.getPage(0).set(0, new ItemStack(Game.ROTTEN_FLESH, 3));
        stored.m_5785_(game.player);

        game.pressKey(InputConstants.KEY_C);
        GUIContainerLoliPickaxe screen = assertInstanceOf(GUIContainerLoliPickaxe.class, game.client.f_91080_);
        ContainerLoliPickaxe client = assertInstanceOf(ContainerLoliPickaxe.class, game.client.f_91074_.f_36096_);
        game.attack(game.spawn(Game.ZOMBIE, game.server.overworld(), 953, 64, 950));
        game.tick();
        assertEquals(4, client.m_38853_(0).m_7993_().m_41613_(), "the kill's drop shows in the open screen");

        click(screen, "gui.loliDropAll");
        game.pressKey(256);
        assertSame(game.player.inventoryMenu, game.player.f_36096_);
        int onGround = game.server.overworld().m_45976_(ItemEntity.class, game.player.m_20191_().m_82400_(4)).stream()
                .mapToInt(i -> i.m_32055_().m_41613_()).sum();
        ItemStack kept = ((ILoli) pickaxe.m_41720_()).getInventory(pickaxe, game.player).getPage(0).get(0);
        assertEquals(4, onGround + kept.m_41613_());
    }
}
