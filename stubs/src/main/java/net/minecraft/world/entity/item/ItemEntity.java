// Stand-in host: an item lying in the world. A player touching it picks it up, after Forge's
// EntityItemPickupEvent, which may cancel that.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemStack m_32055_() { return item; }

    public void m_32045_(ItemStack stack) { this.item = stack; }

    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        player.m_150109_().add(item);
        if (item.m_41619_()) m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_213877_() && m_32055_().m_41619_()) m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) { item = ItemStack.m_41712_(tag.m_128469_("Item")); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
}
