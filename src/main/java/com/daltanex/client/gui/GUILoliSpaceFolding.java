/*
 * Lets the player type a block position and asks the server, by packet, to move them there. The
 * three fields start with the player's current coordinates. Two buttons read the fields either as
 * an absolute position or as an offset added to a BlockPos taken from the player. Both buttons
 * attach the dimension id captured when the widgets were built, then close the screen. If any
 * field is not a whole number, the click does nothing and the screen stays open.
 */
package com.daltanex.client.gui;

import com.daltanex.network.LoliSpaceFoldingPacket;
import com.daltanex.network.NetworkHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@SuppressWarnings("null")
@OnlyIn(Dist.CLIENT)
public class GUILoliSpaceFolding extends Screen {
    /**
     * Read for position and dimension. render reads the dimension live each frame, while the
     * buttons use the snapshot taken during setup.
     */
    private final Player player;
    private EditBox worldField;
    private EditBox xField;
    private EditBox yField;
    private EditBox zField;

    public GUILoliSpaceFolding(Player player) {
        super(Component.m_237115_("gui.loliSpaceFolding"));
        this.player = player;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 获取玩家当前世界
        String currentWorld = this.player.m_9236_().m_46472_().m_135782_().toString();

        // 坐标输入
        this.xField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 55, 200, 20, Component.m_237113_("X"));
        // The int cast truncates toward zero, so x = -3.7 is shown as -3, not the block -4 the
        // player stands in.
        this.xField.m_94144_(String.valueOf((int) this.player.m_20185_()));
        this.m_142416_(this.xField);

        this.yField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 80, 200, 20, Component.m_237113_("Y"));
        this.yField.m_94144_(String.valueOf((int) this.player.m_20186_()));
        this.m_142416_(this.yField);

        this.zField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 105, 200, 20, Component.m_237113_("Z"));
        this.zField.m_94144_(String.valueOf((int) this.player.m_20189_()));
        this.m_142416_(this.zField);

        // TP按钮 - 绝对坐标
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.loliAbsolute"), btn -> {
            try {
                // All three fields parse before anything is sent, so one bad field aborts the
                // whole request. The dimension string is the one captured above, so it does not
                // follow a dimension change while the screen stays open.
                int x = Integer.parseInt(this.xField.m_94155_());
                int y = Integer.parseInt(this.yField.m_94155_());
                int z = Integer.parseInt(this.zField.m_94155_());
                NetworkHandler.INSTANCE.sendToServer(new LoliSpaceFoldingPacket(currentWorld, new BlockPos(x, y, z)));
                this.m_7379_();
            } catch (NumberFormatException e) {
                // 忽略无效输入
            }
        }).m_252794_(this.f_96543_ / 2 - 105, 135).m_253046_(100, 20).m_253136_());

        // TP按钮 - 相对坐标
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.loliRelative"), btn -> {
            try {
                int dx = Integer.parseInt(this.xField.m_94155_());
                int dy = Integer.parseInt(this.yField.m_94155_());
                int dz = Integer.parseInt(this.zField.m_94155_());
                // The fields start out holding absolute coordinates, so pressing this button
                // unchanged adds them again. Standing at block x=100 with 100 in the field sends
                // x=200.
                BlockPos pos = this.player.m_20183_().m_7918_(dx, dy, dz);
                NetworkHandler.INSTANCE.sendToServer(new LoliSpaceFoldingPacket(currentWorld, pos));
                this.m_7379_();
            } catch (NumberFormatException e) {
                // 忽略无效输入
            }
        }).m_252794_(this.f_96543_ / 2 + 5, 135).m_253046_(100, 20).m_253136_());

        // 完成按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), btn -> this.m_7379_())
                .m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ - 30).m_253046_(100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gui);

        // 绘制标题
        gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // 绘制当前世界名称 - 放在坐标上方
        gui.m_280488_(this.f_96547_, "World: " + this.player.m_9236_().m_46472_().m_135782_().toString(), 20, 35,
                0xAAAAAA);

        // Called last so the fields and buttons are drawn over the background, title and world
        // text.
        super.m_88315_(gui, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
