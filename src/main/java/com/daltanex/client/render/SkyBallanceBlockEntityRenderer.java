package com.daltanex.client.render;

import com.daltanex.common.block.SkyBallanceBlockEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Sky ballance BlockEntity renderer: a unit cube whose surface the sky_ballance shader paints.
 */
public class SkyBallanceBlockEntityRenderer implements BlockEntityRenderer<SkyBallanceBlockEntity> {

    public static ShaderInstance SKY_BALLANCE_SHADER;

    /** Each face: its normal, then its four corners in order around it. */
    private static final float[][] FACES = {
        {0, -1, 0, 0, 0, 1, 1, 0, 1, 1, 0, 0, 0, 0, 0},
        {0, 1, 0, 0, 1, 0, 1, 1, 0, 1, 1, 1, 0, 1, 1},
        {0, 0, -1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
        {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
        {-1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0, 0},
        {1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1},
    };

    public SkyBallanceBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public int m_142163_() {
        return 256;
    }

    @Override
    public void m_6922_(SkyBallanceBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (SKY_BALLANCE_SHADER == null) return;

        Minecraft mc = Minecraft.m_91087_();
        Camera camera = mc.f_91063_.m_109153_();
        SKY_BALLANCE_SHADER.m_173348_("time").m_5985_((System.currentTimeMillis() % 86400000L) / 1000.0f);
        SKY_BALLANCE_SHADER.m_173348_("screenSize").m_7971_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        SKY_BALLANCE_SHADER.m_173348_("yaw").m_5985_(camera.m_90590_() * 3.1415927F / 360.0F);
        SKY_BALLANCE_SHADER.m_173348_("pitch").m_5985_(camera.m_90589_() * 3.1415927F / 360.0F);

        RenderSystem.setShader(() -> SKY_BALLANCE_SHADER);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_166851_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (float[] f : FACES) {
            for (int corner : new int[] {0, 1, 2, 0, 2, 3}) {
                int i = 3 + corner * 3;
                buffer.m_252986_(matrix, f[i], f[i + 1], f[i + 2]).m_6122_(255, 255, 255, 255)
                        .m_252939_(normal, f[0], f[1], f[2]).m_5752_();
            }
        }
        Tesselator.m_85913_().m_85914_();

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
