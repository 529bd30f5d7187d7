package com.daltanex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 6: breaking a block with a mining range breaks the whole (2r+1)^3 box. */
class RangeMiningTest {

    @Test
    void rangeOneBreaksTheThreeCubedBoxOnly() {
        Game game = TestGame.get();
        ServerLevel level = game.server.overworld();
        ItemStack stack = TestGame.holdPickaxe(AttackLevel.STANDARD);
        BlockPos centre = new BlockPos(500, 40, 500);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) level.setBlock(centre.m_7918_(dx, dy, dz), Blocks.STONE.defaultBlockState());
            }
        }
        game.breakBlock(centre);
        assertTrue(level.m_8055_(centre).m_60795_());
        assertFalse(level.m_8055_(centre.m_7918_(1, 1, 1)).m_60795_(), "range 0 breaks one block");

        ConfigLoader.setInt(stack, "loliPickaxeMiningRange", 1);
        game.breakBlock(centre.m_7918_(0, 1, 0));
        int broken = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    boolean air = level.m_8055_(centre.m_7918_(dx, dy, dz)).m_60795_();
                    boolean inBox = Math.abs(dx) <= 1 && dy >= 0 && dy <= 2 && Math.abs(dz) <= 1;
                    if (air) broken++;
                    if (inBox) assertTrue(air);
                }
            }
        }
        assertEquals(27, broken);
    }
}
