/*
 * Short-lived entity that holds a random seed and turns it, on first request, into line segments
 * running from a point high above down to the entity's own position. The server counts life down
 * each tick and removes the entity when it reaches zero. Nothing is written to or read from NBT.
 */
package com.daltanex.common.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * 闪电实体。
 * 根据随机种子生成闪电分段并缓存，创建后快速自销。
 */
public class LoliLightningBolt extends Entity {

    private int life = 15; // 约0.75秒后自销
    /**
     * Drawn from the entity's random source at construction and never saved, so each new instance
     * gets its own seed.
     */
    private long seed = this.f_19796_.m_188505_();
    /**
     * Filled on the first getOrCreateSegments call; later calls return the same list.
     */
    private List<BoltSegment> segments = null;

    public LoliLightningBolt(EntityType<? extends LoliLightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // Pre-decrement, so removal happens on the 15th server tick, when life reaches 0.
            if (--life <= 0) m_146870_();
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public long getSeed() { return seed; }

    public List<BoltSegment> getOrCreateSegments() {
        if (segments == null) {
            segments = generateBolt(seed);
        }
        return segments;
    }

    // ==================== 根据种子生成闪电分段 ====================

    public record BoltSegment(Vec3 pointA, Vec3 pointB, int index) {}

    /**
     * java.util.Random seeded with the given value, so the same seed always yields the same
     * segments. Coordinates are relative to the entity and end at (0,0,0).
     */
    private static List<BoltSegment> generateBolt(long seed) {
        List<BoltSegment> list = new ArrayList<>();
        Random rand = new Random(seed);
        double totalHeight = 240.0 + rand.nextDouble() * 30.0; // 240~270格
        double startX = (rand.nextDouble() - 0.5) * 10.0;
        double startZ = (rand.nextDouble() - 0.5) * 10.0;
        Vec3 start = new Vec3(startX, totalHeight, startZ);
        Vec3 end = new Vec3(0, 0, 0);

        int segCount = 8 + rand.nextInt(5); // 8~12段主干
        List<Vec3> points = new ArrayList<>();
        points.add(start);
        // Interior points sit on the straight line from start to origin at t = i/segCount. For
        // example, segCount 10 and i 5 give t 0.5, half the height and jitter 4, so dx spans ±5
        // and dy spans ±3.
        for (int i = 1; i < segCount; i++) {
            double t = (double) i / segCount;
            double baseX = startX * (1 - t);
            double baseY = totalHeight * (1 - t);
            double baseZ = startZ * (1 - t);
            // 添加随机抖动
            double jitter = Math.sin(t * Math.PI) * 4.0; // 中间最大，两头为零
            double dx = (rand.nextDouble() - 0.5) * jitter * 2.5;
            double dy = (rand.nextDouble() - 0.5) * jitter * 1.5;
            double dz = (rand.nextDouble() - 0.5) * jitter * 2.5;
            points.add(new Vec3(baseX + dx, baseY + dy, baseZ + dz));
        }
        points.add(end);

        // segCount+1 points give segCount trunk segments, indexed 0 to segCount-1.
        for (int i = 0; i < points.size() - 1; i++) {
            list.add(new BoltSegment(points.get(i), points.get(i + 1), i));
        }

        // 分支
        int branchCount = 2 + rand.nextInt(3);
        for (int b = 0; b < branchCount; b++) {
            // Ranges from 1 to size-2, so a branch never starts at the top point or at the origin.
            int attachIdx = 1 + rand.nextInt(points.size() - 2);
            Vec3 attach = points.get(attachIdx);
            Vec3 prev = attach;
            int branchLen = 1 + rand.nextInt(3);
            // The y component lies between -4 and -1, so every branch heads downward.
            Vec3 dir = new Vec3(
                    (rand.nextDouble() - 0.5) * 4,
                    -1.0 - rand.nextDouble() * 3,
                    (rand.nextDouble() - 0.5) * 4);
            for (int j = 0; j < branchLen; j++) {
                Vec3 pt = prev.m_82549_(dir.m_82490_(0.4 + rand.nextDouble() * 0.5))
                        .m_82549_(new Vec3(
                                (rand.nextDouble() - 0.5) * 1.0,
                                (rand.nextDouble() - 0.5) * 1.0,
                                (rand.nextDouble() - 0.5) * 1.0));
                // Indices start at segCount and step 10 per branch; because branchLen is at most
                // 3, they never collide with trunk indices or with one another.
                list.add(new BoltSegment(prev, pt, segCount + b * 10 + j));
                prev = pt;
            }
        }
        return list;
    }
}
