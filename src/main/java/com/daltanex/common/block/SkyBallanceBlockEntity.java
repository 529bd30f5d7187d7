/*
 * Block entity with no state of its own; its type comes from BlockLoader.SKY_BALLANCE_BLOCK_ENTITY
 * through get() on every construction.
 */
package com.daltanex.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SkyBallanceBlockEntity extends BlockEntity {

    public SkyBallanceBlockEntity(BlockPos pos, BlockState state) {
        super(BlockLoader.SKY_BALLANCE_BLOCK_ENTITY.get(), pos, state);
    }

}
