// Stand-in host: a block in the world (blocks here have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean m_60795_() { return block == Blocks.AIR; }

    public int getLightEmission() { return block.properties().lightEmission.applyAsInt(this); }
}
