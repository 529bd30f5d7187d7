// Stand-in host: a player: hands, inventory, abilities, open menu, attacking, dropping.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override
        public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

        @Override
        public boolean m_6875_(Player player) { return true; }
    };
    public AbstractContainerMenu f_36096_ = inventoryMenu;

    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.offhand.set(0, stack);
    }

    /** A hit: the held item may take it over (Forge's onLeftClickEntity); else one point of damage. */
    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        if (!held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) return;
        if (target instanceof LivingEntity living) {
            living.m_6469_(m_9236_().m_269111_().m_269333_(this), 1.0f);
        }
    }

    public boolean m_7099_(Player other) { return true; }

    /** Invulnerable abilities and attackers that may not harm this player stop the damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.f_35936_) return false;
        if (source.m_7639_() instanceof Player attacker && !attacker.m_7099_(this)) return false;
        return super.m_6469_(source, amount);
    }

    /** Throws the stack on the ground at the player's feet. */
    public ItemEntity m_36176_(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(standin.Game.ITEM, m_9236_());
        item.m_6034_(m_20185_(), m_20186_(), m_20189_());
        item.m_32045_(stack.m_41777_());
        m_9236_().m_7967_(item);
        return item;
    }

    public void m_5661_(Component message, boolean actionBar) {}

    /** Closes the open menu. */
    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = inventoryMenu;
    }

    /** Lets the items in the inventory tick (Item.inventoryTick), as the game does each tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, m_9236_(), this, i, i == inventory.f_35977_);
        }
    }
}
