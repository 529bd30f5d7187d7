/*
 * Moves dropped items straight into the paged inventory of a player's loli tool on the server, for
 * mob drops, newly spawned item entities and items a player picks up. Each handler finds the tool
 * through LoliPickaxeUtil, checks that it is an ILoli with an inventory and an enabled config
 * flag, and passes stacks to tryInsertItem, which shrinks the given stack in place. Callers then
 * look at what is left: an emptied stack clears or discards the entity, and a remainder is written
 * back to it.
 */
package com.daltanex.common.event;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.gui.ILoliInventory;
import com.daltanex.common.item.tool.ILoli;
import com.daltanex.util.LoliPickaxeUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LoliAutoCollectEvent {

    // 实体死亡掉落时处理（处理怪物掉落物）
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onEntityDrop(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // 只在服务端处理
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // 检查击杀者是否为玩家，并尝试自动回收
        LivingEntity killer = entity.m_21232_();
        if (killer instanceof Player) {
            // The killer and the damage source's entity can be the same player, so collection can
            // run twice; the second pass sees only the drops the first left in the collection.
            tryAutoCollect((Player) killer, event.getDrops());
        }

        // 检查伤害来源是否为玩家（间接伤害的情况）
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        if (source.m_7639_() instanceof Player) {
            tryAutoCollect((Player) source.m_7639_(), event.getDrops());
        }
    }

    // 物品实体生成时处理（处理方块破坏产生的物品）
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onItemSpawn(EntityJoinLevelEvent event) {
        // 只在服务端处理
        if (event.getLevel().f_46443_) {
            return;
        }

        if (!(event.getEntity() instanceof ItemEntity)) {
            return;
        }

        ItemEntity itemEntity = (ItemEntity) event.getEntity();
        // No copy is taken here, so tryInsertItem shrinks the entity's own stack, and each later
        // player in the loop is offered only the remainder.
        ItemStack dropStack = itemEntity.m_32055_();

        // 检查物品是否为空
        if (dropStack.m_41619_()) {
            return;
        }

        // 排除萝莉镐本身（避免自己收集自己）
        if (dropStack.m_41720_() instanceof ILoli) {
            return;
        }

        // 查找附近的玩家进行收集（32格范围内）
        List<Player> players = event.getLevel().m_45976_(Player.class,
                itemEntity.m_20191_().m_82400_(32.0D));

        for (Player player : players) {
            ItemStack loliStack = LoliPickaxeUtil.getLoliPickaxe(player);
            
            // 检查萝莉镐是否存在
            if (loliStack.m_41619_()) {
                continue;
            }

            Item loliItem = loliStack.m_41720_();
            if (!(loliItem instanceof ILoli) || !((ILoli) loliItem).hasInventory(loliStack)) {
                continue;
            }

            // 检查自动回收开关
            boolean autoCollect = ConfigLoader.getBoolean(loliStack, "loliPickaxeAutoAccept") ||
                    ConfigLoader.getBoolean(loliStack, "loliPickaxeAutoStore");
            if (!autoCollect) {
                continue;
            }

            // 自动回收物品
            ILoliInventory inv = ((ILoli) loliItem).getInventory(loliStack, player);
            // The player is passed to the inventory before and after each insertion, and every
            // path that makes the first call also makes the second.
            inv.m_5856_(player);

            // 尝试将物品放入容器
            tryInsertItem(inv, dropStack);

            inv.m_5785_(player);

            // 如果全部放入，移除物品实体
            if (itemEntity.m_32055_().m_41619_()) {
                itemEntity.m_146870_();
                return;
            }
        }
    }

    // 玩家拾取物品时处理（处理玩家主动拾取的物品）
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        // 只在服务端处理
        if (player.m_9236_().f_46443_) {
            return;
        }

        ItemStack loliStack = LoliPickaxeUtil.getLoliPickaxe(player);
        
        // 检查萝莉镐是否存在
        if (loliStack.m_41619_()) {
            return;
        }

        Item loliItem = loliStack.m_41720_();
        if (!(loliItem instanceof ILoli)) {
            return;
        }

        // 检查自动拾取开关
        boolean autoCollect = ConfigLoader.getBoolean(loliStack, "loliPickaxeAutoAccept");
        if (!autoCollect) {
            return;
        }

        // 检查是否有容器
        ILoli loli = (ILoli) loliItem;
        if (!loli.hasInventory(loliStack)) {
            return;
        }

        ItemEntity itemEntity = event.getItem();
        // This is a copy, so the entity keeps its stack until the result is known and changes only
        // through the write-back below.
        ItemStack dropStack = itemEntity.m_32055_().m_41777_();

        // 排除萝莉镐本身
        if (dropStack.m_41720_() instanceof ILoli) {
            return;
        }

        ILoliInventory inv = loli.getInventory(loliStack, player);
        inv.m_5856_(player);

        // 尝试将物品放入容器
        boolean success = tryInsertItem(inv, dropStack);

        // 如果全部放入或部分放入，取消原有捡拾并更新实体
        if (success && dropStack.m_41619_()) {
            // Cancelling stops the normal pickup of an item that is already fully stored; a
            // partial insert leaves the event uncancelled.
            event.setCanceled(true);
            itemEntity.m_146870_();
        } else if (success) {
            // 部分放入，更新实体的物品
            itemEntity.m_32045_(dropStack);
        }

        inv.m_5785_(player);
    }

    // 尝试收集物品（用于实体死亡时）
    private void tryAutoCollect(Player player, Collection<ItemEntity> drops) {
        ItemStack loliStack = LoliPickaxeUtil.getLoliPickaxe(player);
        
        // 检查萝莉镐是否存在
        if (loliStack.m_41619_()) {
            return;
        }

        Item loliItem = loliStack.m_41720_();
        if (!(loliItem instanceof ILoli)) {
            return;
        }

        // 检查自动拾取开关
        boolean autoCollect = ConfigLoader.getBoolean(loliStack, "loliPickaxeAutoAccept");
        if (!autoCollect) {
            return;
        }

        // 检查是否有容器
        ILoli loli = (ILoli) loliItem;
        if (!loli.hasInventory(loliStack)) {
            return;
        }

        ILoliInventory inv = loli.getInventory(loliStack, player);
        inv.m_5856_(player);

        // The iterator lets fully stored drops be removed from the drops collection mid-loop;
        // their entities are also given the empty stack first.
        Iterator<ItemEntity> iterator = drops.iterator();
        while (iterator.hasNext()) {
            ItemEntity drop = iterator.next();
            ItemStack dropStack = drop.m_32055_().m_41777_();

            // 排除萝莉镐本身
            if (dropStack.m_41720_() instanceof ILoli) {
                continue;
            }

            boolean success = tryInsertItem(inv, dropStack);
            if (success && dropStack.m_41619_()) {
                drop.m_32045_(ItemStack.f_41583_);
                iterator.remove();
            } else if (success) {
                drop.m_32045_(dropStack);
            }
        }

        inv.m_5785_(player);
    }

    // 尝试将物品插入容器
    private boolean tryInsertItem(ILoliInventory inv, ItemStack stack) {
        // Moves as much of stack into the pages as fits, shrinking it in place, and returns true
        // if any items moved. Pages are tried in order: on each page matching slots are topped up
        // first, then the first empty slot takes the whole remainder.
        if (stack.m_41619_()) {
            return false;
        }

        boolean inserted = false;

        for (int i = 0; i < inv.getMaxPage(); i++) {
            NonNullList<ItemStack> pageStacks = inv.getPage(i);
            int size = pageStacks.size();
            // 先尝试堆叠已有物品
            for (int j = 0; j < size; j++) {
                ItemStack slotStack = pageStacks.get(j);
                if (!slotStack.m_41619_() && ItemStack.m_150942_(slotStack, stack)) {
                    // With cancelStackLimit only the container limit applies, otherwise the
                    // smaller of the two. With a limit of 64 and a slot holding 60, spaceLeft is
                    // 4, so an incoming 10 moves 4 and keeps 6 for the empty-slot pass.
                    int maxStackSize = inv.cancelStackLimit() ? inv.m_6893_() : 
                            Math.min(inv.m_6893_(), slotStack.m_41741_());
                    int spaceLeft = maxStackSize - slotStack.m_41613_();
                    if (spaceLeft > 0) {
                        int transfer = Math.min(spaceLeft, stack.m_41613_());
                        slotStack.m_41769_(transfer);
                        stack.m_41774_(transfer);
                        inserted = true;
                        if (stack.m_41619_()) {
                            return true;
                        }
                    }
                }
            }
            // 堆叠后仍有剩余则寻找空槽
            for (int j = 0; j < size; j++) {
                ItemStack slotStack = pageStacks.get(j);
                if (slotStack.m_41619_()) {
                    // The slot gets a copy of the remainder and the caller's stack is set to zero,
                    // so callers see it as fully stored.
                    pageStacks.set(j, stack.m_41777_());
                    stack.m_41764_(0);
                    return true;
                }
            }
        }
        // Reached only when the stack was partly stacked or nothing fit, so true here means a
        // partial insert.
        return inserted;
    }
}
