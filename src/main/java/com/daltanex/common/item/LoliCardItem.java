/*
 * An item that opens LoliCardViewerScreen on use, but only when world.m_5776_() is true, and
 * returns the held stack with that same flag. The screen is built in a separate static method
 * marked for the client side only.
 */
package com.daltanex.common.item;

import com.daltanex.client.gui.LoliCardViewerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class LoliCardItem extends Item {

    public LoliCardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        if (world.m_5776_()) {
            openScreen();
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
    }

    @OnlyIn(Dist.CLIENT)
    private static void openScreen() {
        Minecraft.m_91087_().m_91152_(new LoliCardViewerScreen());
    }

}
