package com.daltanex.common.config;

import com.daltanex.common.item.tool.ILoli;

import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and writes the pickaxe's settings, kept in the stack's ILoli.CONFIG compound. A key the
 * compound lacks reads as its default.
 */
public class ConfigLoader {

    private static final Set<String> ON_BY_DEFAULT = Set.of("loliPickaxeShowKillRangeBox", "loliPickaxeShowCardOverlay");
    private static final Map<String, Integer> INT_DEFAULTS = Map.of("loliPickaxeKillRange", 16, "loliPickaxeMiningRange", 0);

    private static CompoundTag config(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128469_(ILoli.CONFIG) : new CompoundTag();
    }

    private static CompoundTag configForWrite(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(ILoli.CONFIG)) {
            tag.m_128365_(ILoli.CONFIG, new CompoundTag());
        }
        return tag.m_128469_(ILoli.CONFIG);
    }

    public static boolean getBoolean(ItemStack stack, String key) {
        CompoundTag config = config(stack);
        return config.m_128441_(key) ? config.m_128471_(key) : ON_BY_DEFAULT.contains(key);
    }

    public static int getInt(ItemStack stack, String key) {
        CompoundTag config = config(stack);
        return config.m_128441_(key) ? config.m_128451_(key) : INT_DEFAULTS.getOrDefault(key, 0);
    }

    public static void setBoolean(ItemStack stack, String key, boolean value) {
        configForWrite(stack).m_128379_(key, value);
    }

    public static void setInt(ItemStack stack, String key, int value) {
        configForWrite(stack).m_128405_(key, value);
    }

    /** The stack's whole settings compound, as LoliConfigPacket carries it. */
    public static CompoundTag getConfig(ItemStack stack) {
        return config(stack).m_6426_();
    }

    public static void setConfig(ItemStack stack, CompoundTag config) {
        stack.m_41784_().m_128365_(ILoli.CONFIG, config);
    }
}
