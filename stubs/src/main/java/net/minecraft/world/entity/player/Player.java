// Stand-in host: a player: hands, inventory, abilities, open menu, attacking.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0) {};
    public AbstractContainerMenu f_36096_ = inventoryMenu;

    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public Inventory m_150109_() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.f_35977_, stack);
        else inventory.offhand.set(0, stack);
    }

    /** A plain hit: one point of player damage. */
    public void attack(Entity target) {
        if (target instanceof LivingEntity living) {
            living.m_6469_(m_9236_().m_269111_().m_269333_(this), 1.0f);
        }
    }

    public boolean canHarmPlayer(Player other) { return true; }

    public void m_5661_(Component message, boolean actionBar) {}
}
