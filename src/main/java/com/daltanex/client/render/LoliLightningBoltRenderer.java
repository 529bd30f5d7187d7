package com.daltanex.client.render;

import com.daltanex.common.entity.LoliLightningBolt;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws the bolt's segments, trunk and branches, as pale blue lines.
 */
public class LoliLightningBoltRenderer extends EntityRenderer<LoliLightningBolt> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    public LoliLightningBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LoliLightningBolt bolt, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        for (LoliLightningBolt.BoltSegment segment : bolt.getOrCreateSegments()) {
            Vec3 a = segment.pointA();
            Vec3 b = segment.pointB();
            Vec3 d = b.m_82549_(a.m_82490_(-1));
            float len = (float) Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82480_ * d.f_82480_ + d.f_82481_ * d.f_82481_);
            float nx = len > 0 ? (float) d.f_82479_ / len : 0;
            float ny = len > 0 ? (float) d.f_82480_ / len : 1;
            float nz = len > 0 ? (float) d.f_82481_ / len : 0;
            lines.m_252986_(matrix, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
                    .m_85950_(0.75f, 0.85f, 1.0f, 1.0f).m_5601_(nx, ny, nz).m_5752_();
            lines.m_252986_(matrix, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
                    .m_85950_(0.75f, 0.85f, 1.0f, 1.0f).m_5601_(nx, ny, nz).m_5752_();
        }
    }

    @Override
    public ResourceLocation m_5478_(LoliLightningBolt bolt) {
        return TEXTURE;
    }
}
