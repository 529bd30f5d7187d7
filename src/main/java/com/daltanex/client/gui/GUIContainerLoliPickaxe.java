/*
 * Draws a paged container screen on a 240×256 textured panel, with three buttons in a column to
 * the right of the slots. The arrow buttons change the page in the client-side menu first and then
 * send a packet whose flag is true for next and false for previous, so the label drawn on the next
 * frame already shows the new page. The third button only sends a drop-all packet. The labels
 * share the button column, and the page text is centred at 203, midway in the gap between the
 * arrows (173+20=193 to 213).
 */
package com.daltanex.client.gui;

import com.daltanex.common.gui.ContainerLoliPickaxe;
import com.daltanex.network.LoliPickaxeContainerPacket;
import com.daltanex.network.LoliPickaxeDropAllPacket;
import com.daltanex.network.NetworkHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GUIContainerLoliPickaxe extends AbstractContainerScreen<ContainerLoliPickaxe> {

    private static final ResourceLocation LOLI_PICKAXE_CONTAINER_GUI_TEXTURE = ResourceLocation
            .fromNamespaceAndPath("lolipickaxe", "textures/gui/container/loli_pickaxe_container.png");

    public GUIContainerLoliPickaxe(ContainerLoliPickaxe screenContainer, Inventory inv, Component titleIn) {
        super(screenContainer, inv, titleIn);
        // This panel size is used both for centring and for how much of the texture is copied. For
        // example, a 480×300 screen puts the panel corner at (120, 22).
        this.f_97726_ = 240;
        this.f_97727_ = 256;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        this.m_142416_(Button
                .m_253074_(Component.m_237113_("<"),
                        btn -> {
                            this.f_97732_.prePage();
                            NetworkHandler.INSTANCE.sendToServer(new LoliPickaxeContainerPacket(false));
                        })
                .m_252794_(x + 173, y + 22).m_253046_(20, 20).m_253136_());
        this.m_142416_(Button
                .m_253074_(Component.m_237113_(">"),
                        btn -> {
                            this.f_97732_.nextPage();
                            NetworkHandler.INSTANCE.sendToServer(new LoliPickaxeContainerPacket(true));
                        })
                .m_252794_(x + 213, y + 22).m_253046_(20, 20).m_253136_());
        this.m_142416_(Button
                .m_253074_(Component.m_237115_("gui.loliDropAll"),
                        btn -> NetworkHandler.INSTANCE.sendToServer(new LoliPickaxeDropAllPacket()))
                .m_252794_(x + 173, y + 46).m_253046_(60, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The backdrop is drawn first so the slots drawn by super sit on it. The call after super
        // runs last, so what it draws at the mouse lies over everything else.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280488_(this.f_96547_, this.f_96539_.getString(), 173, 8, 0x404040);
        // Evaluation runs left to right, so getPage()+1 is int addition before the string join.
        // Page 0 shows as "1/∞".
        String page = this.f_97732_.getPage() + 1 + "/∞";
        int strSize = this.f_96547_.m_92895_(page);
        // Subtracting half the measured width centres the text on x=203. A 14-pixel-wide label
        // starts at 196.
        graphics.m_280488_(this.f_96547_, page, 203 - strSize / 2, 27, 0x404040);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        // Copies the 240×256 region at the texture's top-left corner onto the centred panel.
        graphics.m_280218_(LOLI_PICKAXE_CONTAINER_GUI_TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }
}
