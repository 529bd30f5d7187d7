package com.daltanex.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.common.item.ItemLoader;
import com.daltanex.common.item.tool.AttackLevel;
import com.daltanex.common.item.tool.ILoli;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The attack level's tag rules: defaults, bounds, the stored compound, wrapping. */
class AttackLevelTagTest {

    private static ItemStack withOrdinal(int ordinal) {
        ItemStack stack = new ItemStack(ItemLoader.LOLI_PICKAXE.get());
        CompoundTag config = new CompoundTag();
        config.m_128405_(AttackLevel.NBT_KEY, ordinal);
        stack.m_41784_().m_128365_(ILoli.CONFIG, config);
        return stack;
    }

    @Test
    void missingOrOutOfRangeReadsAsDeepPurge() {
        TestGame.get();
        assertEquals(AttackLevel.DEEP_PURGE, AttackLevel.getFromStack(ItemStack.f_41583_));
        assertEquals(AttackLevel.DEEP_PURGE, AttackLevel.getFromStack(new ItemStack(ItemLoader.LOLI_PICKAXE.get())));
        assertEquals(AttackLevel.STANDARD, AttackLevel.getFromStack(withOrdinal(0)));
        assertEquals(AttackLevel.ULTIMATE, AttackLevel.getFromStack(withOrdinal(4)));
        assertEquals(AttackLevel.DEEP_PURGE, AttackLevel.getFromStack(withOrdinal(5)));
        assertEquals(AttackLevel.DEEP_PURGE, AttackLevel.getFromStack(withOrdinal(6)));
        assertEquals(AttackLevel.DEEP_PURGE, AttackLevel.getFromStack(withOrdinal(-1)));
    }

    @Test
    void setToStackStoresTheOrdinalBesideOtherSettings() {
        TestGame.get();
        ItemStack stack = new ItemStack(ItemLoader.LOLI_PICKAXE.get());
        AttackLevel.setToStack(stack, AttackLevel.HEALTH_MOD);
        assertEquals(1, stack.m_41783_().m_128469_(ILoli.CONFIG).m_128451_(AttackLevel.NBT_KEY));
        stack.m_41783_().m_128469_(ILoli.CONFIG).m_128379_("loliPickaxeAutoAccept", true);
        AttackLevel.setToStack(stack, AttackLevel.ULTIMATE);
        assertEquals(AttackLevel.ULTIMATE, AttackLevel.getFromStack(stack));
        assertTrue(stack.m_41783_().m_128469_(ILoli.CONFIG).m_128471_("loliPickaxeAutoAccept"));
    }

    @Test
    void nextAndPreviousWrap() {
        assertEquals(AttackLevel.STANDARD, AttackLevel.ULTIMATE.next());
        assertEquals(AttackLevel.ULTIMATE, AttackLevel.STANDARD.previous());
        assertEquals(AttackLevel.ENTITY_REMOVE, AttackLevel.HEALTH_MOD.next());
    }
}
