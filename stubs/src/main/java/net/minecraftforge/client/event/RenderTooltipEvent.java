// Stand-in host: fired before an item's tooltip is drawn; cancelling skips the plain one.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderTooltipEvent extends Event {
    private final ItemStack stack;
    private final GuiGraphics graphics;
    private final int x, y;
    private final Font font;

    public RenderTooltipEvent(ItemStack stack, GuiGraphics graphics, int x, int y, Font font) {
        this.stack = stack;
        this.graphics = graphics;
        this.x = x;
        this.y = y;
        this.font = font;
    }

    public ItemStack getItemStack() { return stack; }

    public GuiGraphics getGraphics() { return graphics; }

    public int getX() { return x; }

    public int getY() { return y; }

    public Font getFont() { return font; }

    public static class Pre extends RenderTooltipEvent {
        public Pre(ItemStack stack, GuiGraphics graphics, int x, int y, Font font) { super(stack, graphics, x, y, font); }
    }
}
