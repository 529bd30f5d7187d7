/*
 * Block that carries a block entity, built from a fixed property chain whose last property maps
 * every state to 7; the factory method returns a new SkyBallanceBlockEntity for each position and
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

public class SkyBallanceBlock extends Block implements EntityBlock {

    public SkyBallanceBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(3f, 6f).m_60918_(SoundType.f_56744_).m_60999_().m_60955_().m_60953_(s -> 7));
    }

    /**
     * Called with the placement position and state, which are passed straight on.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SkyBallanceBlockEntity(pos, state);
    }

}
