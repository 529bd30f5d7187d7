// Stand-in host: a level: its side, blocks by position, entities, sounds and events it played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(
            net.minecraft.core.registries.Registries.f_256858_, new net.minecraft.resources.ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(
            net.minecraft.core.registries.Registries.f_256858_, new net.minecraft.resources.ResourceLocation("minecraft", "the_nether"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** What the level played, for a run to read: "sound:event" and "event:name" lines. */
    public final List<String> played = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean clientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public RegistryAccess m_9598_() { return registryAccess; }

    public DamageSources m_269111_() { return damageSources; }

    public abstract MinecraftServer m_7654_();

    public abstract Iterable<Entity> getAllEntities();

    public abstract Entity getEntity(int id);

    /** Adds an entity; false when it was not added. */
    public abstract boolean m_7967_(Entity entity);

    /** The entities of that class whose boxes meet the given box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    /** Breaks the block; with drop, its item falls where it stood. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        setBlock(pos, Blocks.AIR.defaultBlockState());
        Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(state.getBlock()));
        if (drop && item != null && !f_46443_) {
            ItemEntity entity = new ItemEntity(standin.Game.ITEM, this);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            entity.m_32045_(new ItemStack(item));
            m_7967_(entity);
        }
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blockEntities.remove(pos);
        if (state.m_60795_()) {
            blocks.remove(pos);
            return;
        }
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) blockEntities.put(pos, be);
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public Collection<BlockEntity> getBlockEntities() { return blockEntities.values(); }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        played.add("sound:" + sound.getLocation());
    }

    public void gameEvent(GameEvent event, Entity entity) { played.add("event:" + event); }

    public void broadcastEntityEvent(Entity entity, byte event) {}
}
