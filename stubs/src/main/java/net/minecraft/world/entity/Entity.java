// Stand-in host: an entity: id, position, removal through its level callback, save and load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    public float f_19789_;
    private boolean onGround = true;
    private boolean inWater;
    private Entity vehicle;
    protected final RandomSource f_19796_ = RandomSource.create();
    private RemovalReason removalReason;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.NONE;
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private CompoundTag persistentData;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    public int m_19879_() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID m_20148_() { return uuid; }

    public EntityType<?> getType() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_20096_() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean m_20069_() { return inWater; }

    public boolean m_20159_() { return vehicle != null; }

    public SynchedEntityData m_20088_() { return entityData; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Component m_7755_() {
        return Component.m_237115_("entity." + String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)).replace(':', '.'));
    }

    // ---- removal ----

    public boolean m_213877_() { return removalReason != null; }

    public RemovalReason getRemovalReason() { return removalReason; }

    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public void m_142687_(RemovalReason reason) { m_142467_(reason); }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142467_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        levelCallback.onRemove(reason);
    }

    public void m_141960_(EntityInLevelCallback callback) { this.levelCallback = callback; }

    public void m_146850_(GameEvent event) { level.gameEvent(event, this); }

    // ---- ticking ----

    public void m_8119_() { tickCount++; }

    // ---- save and load ----

    /** Writes the entity with its type id; false when it is not to be saved. */
    public boolean save(CompoundTag tag) {
        if (m_213877_()) return false;
        tag.putString("id", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)));
        m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putString("UUID", uuid.toString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.getString("UUID"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").copy();
        m_7378_(tag);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() { return destroy; }

        public boolean shouldSave() { return save; }
    }
}
