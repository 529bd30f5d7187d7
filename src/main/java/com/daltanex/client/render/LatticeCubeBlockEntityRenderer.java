/*
 * Draws each lattice cube block entity as a unit cube whose surface look comes from
 * LATTICE_CUBE_SHADER. On each call, the render method writes the time, screen size and camera
 * angle uniforms, sets blend, cull and depth state, and builds 36 vertices (two triangles per
 * face) through renderQuad and addVertex. It then draws them and resets the state. Nothing is
 * drawn until something assigns the static shader field.
 */
package com.daltanex.client.render;

import com.daltanex.common.block.LatticeCubeBlockEntity;
import com.mojang.blaze3d.platform.GlStateManager;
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
 * 点阵立方体 BlockEntity 渲染器。
 * 渲染一个单位立方体，表面效果由 Shader 绘制。
 */
public class LatticeCubeBlockEntityRenderer implements BlockEntityRenderer<LatticeCubeBlockEntity> {

    /**
     * 点阵立方体 Shader 实例引用。
     */
    public static ShaderInstance LATTICE_CUBE_SHADER;

    public LatticeCubeBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        // 无需初始化
    }

    @Override
    public int m_142163_() {
        return 256;
    }

    @Override
    public void m_6922_(LatticeCubeBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // While the shader field is unassigned, the block is simply not drawn.
        if (LATTICE_CUBE_SHADER == null) return;

        Minecraft mc = Minecraft.m_91087_();
        Camera camera = mc.f_91063_.m_109153_();
        // 只取一天内的毫秒数，避免浮点精度问题
        float time = (System.currentTimeMillis() % 86400000L) / 1000.0f;

        // time counts seconds since the day's start, 0 up to 86400, and drops back to 0 once a
        // day. Near the top of that range, a float still resolves steps of about 0.008 s (2^-7).
        LATTICE_CUBE_SHADER.m_173348_("time").m_5985_(time);
        LATTICE_CUBE_SHADER.m_173348_("screenSize").m_7971_(
                mc.m_91268_().m_85441_(),
                mc.m_91268_().m_85442_()
        );

        // 获取相机的视线方向
        // 将玩家视角角度乘以 π/360 传递给 shader
        LATTICE_CUBE_SHADER.m_173348_("yaw").m_5985_(camera.m_90590_() * 3.1415927F / 360.0F);
        // For an input of 180 the uniform gets π/2, and for 90 it gets π/4.
        LATTICE_CUBE_SHADER.m_173348_("pitch").m_5985_(camera.m_90589_() * 3.1415927F / 360.0F);

        // 设置渲染状态
        RenderSystem.setShader(() -> LATTICE_CUBE_SHADER);
        RenderSystem.enableBlend();
        // Colour is blended by source alpha, while the result alpha becomes srcA + dstA·(1 −
        // srcA), so alpha builds up instead of being replaced.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // With culling off, faces seen from behind, such as those seen from inside the cube, are
        // drawn too.
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);

        // 使用 BufferBuilder 绘制立方体
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // TRIANGLES mode takes each three vertices as one triangle, which is why renderQuad emits
        // six per face.
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_166851_);

        poseStack.m_85836_();

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        float s = 0.0f; // 坐标下界
        float e = 1.0f; // 坐标上界

        // 底面
        renderQuad(buffer, matrix, normalMatrix, s, s, e, e, s, e, e, s, s, s, s, s, 0, -1, 0);
        // 顶面
        renderQuad(buffer, matrix, normalMatrix, s, e, s, e, e, s, e, e, e, s, e, e, 0, 1, 0);
        // 北面
        renderQuad(buffer, matrix, normalMatrix, e, s, s, s, s, s, s, e, s, e, e, s, 0, 0, -1);
        // 南面
        renderQuad(buffer, matrix, normalMatrix, s, s, e, e, s, e, e, e, e, s, e, e, 0, 0, 1);
        // 西面
        renderQuad(buffer, matrix, normalMatrix, s, s, e, s, e, e, s, e, s, s, s, s, -1, 0, 0);
        // 东面
        renderQuad(buffer, matrix, normalMatrix, e, s, s, e, e, s, e, e, e, e, s, e, 1, 0, 0);

        poseStack.m_85849_();
        // The state is reset only after this call so that the draw uses the blend, cull and depth
        // settings above.
        tesselator.m_85914_();

        // These are set to fixed values (cull on, blend off, default blend function) rather than
        // restored to whatever was set before.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
    }

    /**
     * Splits the quad into triangles (0,1,2) and (0,2,3), so corners must be passed in order
     * around the face, and one normal is shared by all six vertices.
     */
    private static void renderQuad(BufferBuilder buffer, Matrix4f matrix, Matrix3f normalMatrix,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float nx, float ny, float nz) {
        addVertex(buffer, matrix, normalMatrix, x0, y0, z0, nx, ny, nz);
        addVertex(buffer, matrix, normalMatrix, x1, y1, z1, nx, ny, nz);
        addVertex(buffer, matrix, normalMatrix, x2, y2, z2, nx, ny, nz);
        addVertex(buffer, matrix, normalMatrix, x0, y0, z0, nx, ny, nz);
        addVertex(buffer, matrix, normalMatrix, x2, y2, z2, nx, ny, nz);
        addVertex(buffer, matrix, normalMatrix, x3, y3, z3, nx, ny, nz);
    }

    private static void addVertex(BufferBuilder buffer, Matrix4f matrix, Matrix3f normalMatrix,
                                   float x, float y, float z,
                                   float nx, float ny, float nz) {
        // The position goes through matrix and the normal through normalMatrix, and the colour is
        // always opaque white.
        buffer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_252939_(normalMatrix, nx, ny, nz)
                .m_5752_();
    }
}
