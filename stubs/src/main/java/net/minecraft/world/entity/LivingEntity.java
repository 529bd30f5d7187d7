// Stand-in host: a living entity. Health is kept in the entity's synced data, capped by the
// MAX_HEALTH attribute; hurting to 0 dies, and a dead entity is removed 20 ticks later.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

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

    public boolean isAlive() { return !m_213877_() && !m_21224_(); }

    public DamageSource getLastDamageSource() { return lastDamageSource; }

    /** Returns whether damage was taken. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_() || m_21224_()) return false;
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
        m_9236_().broadcastEntityEvent(this, (byte) 3);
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
