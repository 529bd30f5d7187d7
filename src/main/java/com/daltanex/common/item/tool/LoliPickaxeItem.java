package com.daltanex.common.item.tool;

import com.daltanex.common.attack.BypassKillHelper;
import com.daltanex.common.attack.DropLootHelp;
import com.daltanex.common.attack.EntityKillerHelp;
import com.daltanex.common.attack.FindSetterMethod;
import com.daltanex.common.attack.HealthModify;
import com.daltanex.common.attack.TrueDamageHelper;
import com.daltanex.common.attack.UltimateErasurePipeline;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.entity.LoliLightningBolt;
import com.daltanex.common.gui.ContainerLoliPickaxe;
import com.daltanex.common.gui.ILoliInventory;
import com.daltanex.common.gui.InventoryLoliPickaxe;
import com.daltanex.network.LoliDeadPacket;
import com.daltanex.network.LoliKillFacingPacket;
import com.daltanex.network.LoliPlaySoundPacket;
import com.daltanex.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The pickaxe. Hitting a living entity, swinging at air, using it while sneaking with the kill-range
 * switch on, and breaking a block with a mining range all act at the held AttackLevel.
 */
public class LoliPickaxeItem extends Item implements ILoli {

    private static final String OWNER = "LoliOwner";

    public LoliPickaxeItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public boolean hasInventory(ItemStack stack) {
        return true;
    }

    @Override
    public ILoliInventory getInventory(ItemStack stack, Player player) {
        // While the player has this stack's container open, its storage is the one writer.
        if (player != null && player.f_36096_ instanceof ContainerLoliPickaxe menu && menu.getStorage(stack) != null) {
            return menu.getStorage(stack);
        }
        return new InventoryLoliPickaxe(stack);
    }

    @Override
    public boolean hasOwner(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128403_(OWNER);
    }

    @Override
    public boolean isOwner(ItemStack stack, Player player) {
        return hasOwner(stack) && stack.m_41783_().m_128342_(OWNER).equals(player.m_20148_());
    }

    @Override
    public int getRange(ItemStack stack) {
        return ConfigLoader.getInt(stack, "loliPickaxeMiningRange");
    }

    /** The first player who holds the pickaxe becomes its owner. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player && !hasOwner(stack)) {
            stack.m_41784_().m_128362_(OWNER, player.m_20148_());
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (!(entity instanceof LivingEntity target)) return false;
        if (!player.m_9236_().f_46443_) kill(stack, player, target);
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!player.m_6144_() || !ConfigLoader.getBoolean(stack, "loliPickaxeKillRangeEntity")) {
            return super.m_7203_(level, player, hand);
        }
        if (!level.f_46443_) {
            for (LivingEntity target : rangeTargets(stack, player)) kill(stack, player, target);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** The living entities the card overlay marks: in loliPickaxeKillRange, filtered the same way. */
    private static List<LivingEntity> rangeTargets(ItemStack stack, Player player) {
        int range = ConfigLoader.getInt(stack, "loliPickaxeKillRange");
        AABB box = new AABB(player.m_20185_() - range, player.m_20186_() - range, player.m_20189_() - range,
                player.m_20185_() + range, player.m_20186_() + range, player.m_20189_() + range);
        List<LivingEntity> targets = new ArrayList<>(player.m_9236_().m_45976_(LivingEntity.class, box));
        if (!ConfigLoader.getBoolean(stack, "loliPickaxeValidToAmityEntity")) {
            targets.removeIf(en -> en instanceof Player || en instanceof ArmorStand || en instanceof AmbientCreature
                    || (en instanceof Mob && !(en instanceof Enemy)));
        }
        targets.remove(player);
        return targets;
    }

    /** Breaks every other non-air block in the (2r+1)^3 box around the broken one. */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        int range = getRange(stack);
        if (!level.f_46443_ && range > 0) {
            for (int dx = -range; dx <= range; dx++) {
                for (int dy = -range; dy <= range; dy++) {
                    for (int dz = -range; dz <= range; dz++) {
                        BlockPos other = pos.m_7918_(dx, dy, dz);
                        if (!other.equals(pos) && !level.m_8055_(other).m_60795_()) level.m_46961_(other, true);
                    }
                }
            }
        }
        return true;
    }

    /** Applies the held attack level to the target, then the kill's sound, death notice and bolt. */
    public static void kill(ItemStack stack, Player player, LivingEntity target) {
        switch (AttackLevel.getFromStack(stack)) {
            case STANDARD -> TrueDamageHelper.playerTrueDamageAttack(target, target.m_21233_(), player);
            case HEALTH_MOD -> {
                TrueDamageHelper.instantKill(target, player);
                HealthModify.modifyAll(target, 0);
                FindSetterMethod.setHealth(target, 0);
            }
            case ENTITY_REMOVE -> {
                // m_6074_ in killAndRemove goes through the death that drops the loot.
                EntityKillerHelp.killAndRemove(target, player);
                if (!target.m_213877_()) EntityKillerHelp.tickDeath(target, player);
            }
            case DEEP_PURGE -> {
                DropLootHelp.dropLoot(target, player, true);
                BypassKillHelper.deepPurge(target);
            }
            case ULTIMATE -> {
                DropLootHelp.dropLoot(target, player, true);
                UltimateErasurePipeline.execute(target);
            }
        }
        if (player instanceof ServerPlayer attacker) {
            NetworkHandler.INSTANCE.sendToPlayer(new LoliPlaySoundPacket(), attacker);
        }
        if (target instanceof ServerPlayer victim) {
            NetworkHandler.INSTANCE.sendToPlayer(new LoliDeadPacket(), victim);
        }
        LoliLightningBolt bolt = EntityLoader.LOLI_LIGHTNING_BOLT.get().m_20615_(player.m_9236_());
        if (bolt != null) {
            bolt.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            player.m_9236_().m_7967_(bolt);
        }
    }

    /** Swinging the pickaxe at air asks the server to kill what the player faces. */
    @Mod.EventBusSubscriber(modid = "lolipickaxe", value = Dist.CLIENT)
    public static class ClientSwing {
        @SubscribeEvent
        public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
            if (event.getItemStack().m_41720_() instanceof ILoli) {
                NetworkHandler.INSTANCE.sendToServer(new LoliKillFacingPacket());
            }
        }
    }
}
