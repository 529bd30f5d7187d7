/*
 * Block entity with no state of its own; its type comes from BlockLoader.LATTICE_CUBE_BLOCK_ENTITY
 * through get() on every construction.
 */
package com.daltanex.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LatticeCubeBlockEntity extends BlockEntity {

    public LatticeCubeBlockEntity(BlockPos pos, BlockState state) {
        super(BlockLoader.LATTICE_CUBE_BLOCK_ENTITY.get(), pos, state);
    }

}
