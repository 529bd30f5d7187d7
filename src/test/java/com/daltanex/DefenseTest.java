package com.daltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.ItemLoader;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 15: the defense switches, through MixinLoliDefensePlayer. */
class DefenseTest {

    private static ItemStack pickaxeWith(String key) {
        ItemStack stack = new ItemStack(ItemLoader.LOLI_PICKAXE.get());
        ConfigLoader.setBoolean(stack, key, true);
        return stack;
    }

    @Test
    void externalBlockStopsAttacksBothWaysAndViewProtectMakesInvulnerable() {
        Game game = TestGame.get();
        game.giveToHand(ItemStack.f_41583_);
        ServerPlayer other = game.spawn(Game.PLAYER, game.server.overworld(), 1000, 64, 1000) instanceof ServerPlayer p ? p : null;

        game.attack(other);
        assertEquals(19f, other.m_21223_());

        other.setItemInHand(InteractionHand.MAIN_HAND, pickaxeWith("loliPickaxeDefenseExternalBlock"));
        game.attack(other);
        assertEquals(19f, other.m_21223_(), "attacks on a protected player are cancelled");

        other.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.giveToHand(pickaxeWith("loliPickaxeDefenseExternalBlock"));
        assertFalse(game.player.m_7099_(other));
        assertFalse(other.m_6469_(game.server.overworld().m_269111_().m_269333_(game.player), 4f));

        assertFalse(other.m_150110_().f_35936_);
        other.setItemInHand(InteractionHand.MAIN_HAND, pickaxeWith("loliPickaxeDefenseViewProtect"));
        assertTrue(other.m_150110_().f_35936_);
        other.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertFalse(other.m_150110_().f_35936_, "view protect turned off takes its invulnerability back");
    }
}
