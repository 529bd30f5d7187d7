/*
 * Copies the framebuffer pixels under a GUI-space rectangle, plus a margin, into two RGBA images,
 * blurs one of them on the CPU and uploads both as textures. captureAndBlur turns GUI units into
 * framebuffer pixels, widens the capture so the blur has neighbours to sample, and computes UVs
 * that place the original rectangle inside the capture. gaussianBlur works in place on one image,
 * using a scratch image. The two static fields keep the last pair of textures so that the next
 * call can close them.
 */
package com.daltanex.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.lwjgl.opengl.GL11;

/**
 * 屏幕背景高斯模糊 Pass。
 *
 * 捕获框选区域背景像素 → 可分离高斯模糊 → 返回 sharp/blur 双纹理 + UV。
 */
public class BlurPass {

    /**
     * Only the most recent result's texture IDs stay valid, because the next captureAndBlur closes
     * these before replacing them.
     */
    private static DynamicTexture previousSharpTex = null;
    private static DynamicTexture previousBlurTex = null;

    private BlurPass() {}

    /**
     * 捕获指定区域背景，执行高斯模糊。
     *
     * @param x    GUI 坐标系下的左上角 X
     * @param y    GUI 坐标系下的左上角 Y
     * @param w    GUI 坐标系下的宽度
     * @param h    GUI 坐标系下的高度
     * @param blurRadius 模糊半径 (像素), 1~32
     * @return BlurResult 包含 sharp/blur 纹理 ID 和 UV 坐标
     */
    public static BlurResult captureAndBlur(int x, int y, int w, int h, int blurRadius) {
        // An empty region returns EMPTY, whose -1 IDs send the renderer to its fallback.
        if (w <= 0 || h <= 0) return BlurResult.EMPTY;

        // The radius is forced into 1..32, so a style radius of 0 becomes 1 and 50 becomes 32.
        if (blurRadius < 1) blurRadius = 1;
        blurRadius = Math.min(blurRadius, 32);

        Minecraft mc = Minecraft.m_91087_();
        RenderTarget mainRT = mc.m_91385_();
        int scale = (int) mc.m_91268_().m_85449_();

        // 帧缓冲像素坐标 (Y 轴向下)
        int glX = x * scale;
        int glY = y * scale;
        int glW = w * scale;
        int glH = h * scale;

        // 留出采样边距
        int pad = Math.max(2, (int)(Math.max(glW, glH) * 0.08f));
        // The margin is 8% of the longer side, with a floor of 2: a 200x100 pixel region gets pad
        // 16, while 20x20 gives 1.6, truncated to 1 and raised to 2. Clamping at the left, top,
        // right or bottom edge of the target can leave less margin on that side.
        int capX = Math.max(0, glX - pad);
        int capY = Math.max(0, glY - pad);
        int capW = Math.min(glW + 2 * pad, mainRT.f_83915_ - capX);
        int capH = Math.min(glH + 2 * pad, mainRT.f_83916_ - capY);

        // UV：矩形在采样区域中的相对位置
        float u0 = (float)(glX - capX) / capW;
        float v0 = 1.0f - (float)(glY - capY) / capH;
        float u1 = (float)(glX + glW - capX) / capW;
        float v1 = 1.0f - (float)(glY + glH - capY) / capH;

        // glReadPixels —— 读取当前绑定的 framebuffer 像素（GL 的 Y 轴向上，需翻转）
        mainRT.m_83956_();
        ByteBuffer buf = ByteBuffer.allocateDirect(capW * capH * 4);
        // The read's Y origin is the bottom edge, so the top-down capY becomes f_83916_ - capY -
        // capH.
        GL11.glReadPixels(capX, mainRT.f_83916_ - capY - capH, capW, capH, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
        mainRT.m_83963_();

        // NativeImage
        NativeImage sharp = new NativeImage(NativeImage.Format.RGBA, capW, capH, false);
        NativeImage blurred = new NativeImage(NativeImage.Format.RGBA, capW, capH, false);

        for (int py = 0; py < capH; py++) {
            for (int px = 0; px < capW; px++) {
                int idx = (py * capW + px) * 4;
                int r = buf.get(idx) & 0xFF;
                int g = buf.get(idx + 1) & 0xFF;
                int b = buf.get(idx + 2) & 0xFF;
                int a = buf.get(idx + 3) & 0xFF;
                // Bytes arrive as R, G, B, A and are packed with R in the low byte and A in the
                // high byte.
                int abgr = (a << 24) | (b << 16) | (g << 8) | r;
                sharp.m_84988_(px, py, abgr);
                blurred.m_84988_(px, py, abgr);
            }
        }

        // 多遍可分离高斯模糊（大半径时多做一遍）
        int passes = blurRadius >= 16 ? 3 : 2;
        // Radii of 16 and up get three horizontal-plus-vertical passes and smaller radii get two,
        // and each extra pass widens the blur. The return value is unused because the image is
        // changed in place.
        gaussianBlur(blurred, blurRadius, passes);

        // 释放旧纹理
        if (previousSharpTex != null) previousSharpTex.close();
        if (previousBlurTex != null) previousBlurTex.close();

        DynamicTexture sharpTex = new DynamicTexture(sharp);
        DynamicTexture blurTex = new DynamicTexture(blurred);

        previousSharpTex = sharpTex;
        previousBlurTex = blurTex;

        sharp.close();
        blurred.close();

        return new BlurResult(
            sharpTex.m_117963_(), blurTex.m_117963_(),
            u0, v0, u1, v1
        );
    }

    /**
     * 可分离高斯模糊 (CPU 软件实现)。
     *
     * @param img    目标 NativeImage (原地修改)
     * @param radius 模糊半径 (像素)
     * @param passes 水平+垂直来回遍数 (多遍模拟更大范围的模糊)
     * @return 模糊后的 NativeImage (与输入相同)
     */
    private static NativeImage gaussianBlur(NativeImage img, int radius, int passes) {
        int w = img.m_84982_();
        int h = img.m_85084_();
        // tmp receives each pass's horizontal result, and the vertical step writes back into img,
        // which the next pass reads again.
        NativeImage tmp = new NativeImage(NativeImage.Format.RGBA, w, h, false);

        // For radius 1, sigma is 0.5 and the weights are exp(-2) ≈ 0.135, 1 and 0.135. They are
        // not normalised here; each output divides by their sum instead.
        double sigma = radius / 2.0;
        if (sigma < 0.5) sigma = 0.5;
        double[] weights = new double[2 * radius + 1];
        for (int i = -radius; i <= radius; i++) {
            weights[i + radius] = Math.exp(-0.5 * i * i / (sigma * sigma));
        }

        for (int pass = 0; pass < passes; pass++) {
            // 水平模糊: img → tmp
            for (int py = 0; py < h; py++) {
                for (int px = 0; px < w; px++) {
                    double rs = 0, gs = 0, bs = 0, as = 0, total = 0;
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Offsets past an edge repeat the border column, so edge pixels are not
                        // darkened by missing neighbours.
                        int sx = Math.min(Math.max(px + dx, 0), w - 1);
                        int p = img.m_84985_(sx, py);
                        double wt = weights[dx + radius];
                        // Each 8-bit field is summed on its own and written back at the same
                        // shift, so the packed byte order passes through unchanged whatever colour
                        // each field holds.
                        rs += ((p >> 16) & 0xFF) * wt;
                        gs += ((p >> 8) & 0xFF) * wt;
                        bs += (p & 0xFF) * wt;
                        as += ((p >> 24) & 0xFF) * wt;
                        total += wt;
                    }
                    // Adding 0.5 rounds to the nearest value, and min only guards against that
                    // rounding.
                    int ra = Math.min(255, (int)(as / total + 0.5));
                    int rr = Math.min(255, (int)(rs / total + 0.5));
                    int rg = Math.min(255, (int)(gs / total + 0.5));
                    int rb = Math.min(255, (int)(bs / total + 0.5));
                    tmp.m_84988_(px, py, (ra << 24) | (rr << 16) | (rg << 8) | rb);
                }
            }
            // 垂直模糊: tmp → img
            for (int py = 0; py < h; py++) {
                for (int px = 0; px < w; px++) {
                    double rs = 0, gs = 0, bs = 0, as = 0, total = 0;
                    for (int dy = -radius; dy <= radius; dy++) {
                        int sy = Math.min(Math.max(py + dy, 0), h - 1);
                        int p = tmp.m_84985_(px, sy);
                        double wt = weights[dy + radius];
                        rs += ((p >> 16) & 0xFF) * wt;
                        gs += ((p >> 8) & 0xFF) * wt;
                        bs += (p & 0xFF) * wt;
                        as += ((p >> 24) & 0xFF) * wt;
                        total += wt;
                    }
                    int ra = Math.min(255, (int)(as / total + 0.5));
                    int rr = Math.min(255, (int)(rs / total + 0.5));
                    int rg = Math.min(255, (int)(gs / total + 0.5));
                    int rb = Math.min(255, (int)(bs / total + 0.5));
                    img.m_84988_(px, py, (ra << 24) | (rr << 16) | (rg << 8) | rb);
                }
            }
        }

        tmp.close();
        return img;
    }
}
