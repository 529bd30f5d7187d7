// Stand-in host: a living entity. Health is kept in the entity's synced data, capped by the
// MAX_HEALTH attribute; hurting to 0 dies, and a dead entity is removed 20 ticks later.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private static final int DATA_HEALTH_ID = 9;

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    protected boolean dead;
    public int deathTime;
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_));
        entityData.define(DATA_HEALTH_ID, m_21233_());
    }

    @Override
    protected void m_8097_() {}

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21223_() { return entityData.<Float>get(DATA_HEALTH_ID); }

    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).getValue(); }

    public void m_21153_(float health) {
        entityData.set(DATA_HEALTH_ID, Math.max(0f, Math.min(health, m_21233_())));
    }

    public boolean m_21224_() { return m_21223_() <= 0f; }

    /** Returns whether damage was taken. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_() || m_21224_() || isInvulnerable()) return false;
        lastDamageSource = source;
        m_21153_(m_21223_() - amount);
        if (m_21224_()) die(source);
        return true;
    }

    @Override
    public void m_6074_() { m_6469_(m_9236_().m_269111_().generic(), Float.MAX_VALUE); }

    public void die(DamageSource source) {
        if (dead || m_213877_()) return;
        dead = true;
        if (!m_9236_().f_46443_) dropAllDeathLoot(source);
        m_9236_().broadcastEntityEvent(this, (byte) 3);
    }

    /** The player or mob that last hurt this entity, if living. */
    public LivingEntity m_21232_() {
        return lastDamageSource != null && lastDamageSource.m_7639_() instanceof LivingEntity killer ? killer : null;
    }

    /** What this entity drops on death (its loot table, in the game). */
    protected List<ItemStack> getDeathLoot() { return List.of(); }

    /** Offers the drops to Forge's LivingDropsEvent, then adds those left to the level. */
    protected void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDeathLoot()) {
            ItemEntity item = new ItemEntity(standin.Game.ITEM, m_9236_());
            item.m_6034_(m_20185_(), m_20186_(), m_20189_());
            item.m_32045_(stack.m_41777_());
            drops.add(item);
        }
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            for (ItemEntity item : event.getDrops()) m_9236_().m_7967_(item);
        }
    }

    /** Counts the death animation and removes the entity after 20 ticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_() && !m_213877_() && ++deathTime >= 20 && !m_9236_().f_46443_) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.getFloat("Health"));
    }
}
