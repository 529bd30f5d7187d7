// Stand-in host: an entity: id, position, removal through its level callback, save and load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    public double f_19790_, f_19791_, f_19792_;
    private float yRot, xRot;
    public float f_19789_;
    private boolean onGround = true;
    private boolean inWater;
    private Entity vehicle;
    protected final RandomSource f_19796_ = RandomSource.create();
    private RemovalReason removalReason;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.NONE;
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private CompoundTag persistentData;
    private boolean shiftKeyDown, invulnerable, invisible, noGravity, silent;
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

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_20206_() { return type.getHeight(); }

    public AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public Vec3 m_20299_(float partialTick) { return new Vec3(x, y + type.getHeight() * 0.85, z); }

    /** The unit look vector from the view angles (yaw 0 looks to +z, pitch 90 straight down). */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_20225_(boolean silent) { this.silent = silent; }

    public MinecraftServer m_20194_() { return level.m_7654_(); }

    // ---- Forge extensions ----

    public boolean isMultipartEntity() { return false; }

    public PartEntity<?>[] getParts() { return null; }

    public void onRemovedFromWorld() {}

    public void invalidateCaps() {}

    public boolean m_20096_() { return onGround; }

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

    /** Brings back an entity that changed level. */
    public void unsetRemoved() { removalReason = null; }

    public void m_142467_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        levelCallback.onRemove(reason);
    }

    public void m_141960_(EntityInLevelCallback callback) { this.levelCallback = callback; }

    public void m_146850_(GameEvent event) { level.gameEvent(event, this); }

    // ---- ticking ----

    public void m_8119_() {
        tickCount++;
        f_19790_ = x;
        f_19791_ = y;
        f_19792_ = z;
    }

    // ---- save and load ----

    /** Writes the entity with its type id; false when it is not to be saved. */
    public boolean m_20223_(CompoundTag tag) {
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
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.getString("UUID"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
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

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}
