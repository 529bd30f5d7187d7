/*
 * Block that carries a block entity, built from a fixed chain of properties that includes the
 * values 3 and 6; the factory method creates a new LatticeCubeBlockEntity for each position and
 * state.
 */
package com.daltanex.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class LatticeCubeBlock extends Block implements EntityBlock {

    public LatticeCubeBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(3f, 6f).m_60918_(SoundType.f_56743_).m_60999_().m_60955_());
    }

    /**
     * Called with the placement position and state, which are passed straight on.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LatticeCubeBlockEntity(pos, state);
    }

}
