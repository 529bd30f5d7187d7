/*
 * Five attack levels, each with a level number from 1 to 5, a title and a description. A level is
 * stored on an item stack under AttackLevel inside the LoliConfig compound as its ordinal (0 to
 * 4), not its level number, and cycles through the declared order.
 */
package com.daltanex.common.item.tool;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public enum AttackLevel {
    STANDARD(1, "击杀", "对于原版生物"),
    HEALTH_MOD(2, "改血", "无限真实伤害"),
    ENTITY_REMOVE(3, "移除", "跳过死亡"),
    DEEP_PURGE(4, "湮灭", "重进存档后消失"),
    ULTIMATE(5, "抹除", "其实我也不知道有没有用");

    private final int level;
    private final String title;
    private final String description;

    public static final String NBT_KEY = "AttackLevel";

    AttackLevel(int level, String title, String description) {
        this.level = level;
        this.title = title;
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * This wraps around, so ULTIMATE.next() gives STANDARD.
     */
    public AttackLevel next() {
        int nextOrdinal = (this.ordinal() + 1) % values().length;
        return values()[nextOrdinal];
    }

    public AttackLevel previous() {
        // Adding values().length keeps the sum non-negative: STANDARD gives (0 - 1 + 5) % 5 = 4,
        // ULTIMATE.
        int prevOrdinal = (this.ordinal() - 1 + values().length) % values().length;
        return values()[prevOrdinal];
    }

    public static AttackLevel getFromStack(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) {
            return DEEP_PURGE;
        }

        CompoundTag nbt = stack.m_41783_();
        CompoundTag config = nbt.m_128469_(ILoli.CONFIG);

        if (!config.m_128441_(NBT_KEY)) {
            return DEEP_PURGE;
        }

        int ordinal = config.m_128451_(NBT_KEY);

        // A stored 6 becomes 5, which is still past the last index 4, so it ends at DEEP_PURGE
        // below.
        if (ordinal == 6) {
            ordinal = 5;
        }

        if (ordinal < 0 || ordinal >= values().length) {
            return DEEP_PURGE;
        }

        return values()[ordinal];
    }

    public static void setToStack(ItemStack stack, AttackLevel level) {
        CompoundTag nbt = stack.m_41784_();
        CompoundTag config = nbt.m_128469_(ILoli.CONFIG);

        // If the config compound read is empty, a new one is put under the config key before
        // writing.
        if (config.m_128456_()) {
            config = new CompoundTag();
            nbt.m_128365_(ILoli.CONFIG, config);
        }

        config.m_128405_(NBT_KEY, level.ordinal());
    }
}
