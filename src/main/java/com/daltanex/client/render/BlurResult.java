package com.daltanex.client.render;

/**
 * BlurPass.captureAndBlur 的返回结果。
 *
 * 包含 sharp/blur 两张纹理的 OpenGL ID 以及对应的 UV 坐标范围。
 */
public record BlurResult(
    int sharpTextureId,
    int blurTextureId,
    float u0,
    float v0,
    float u1,
    float v1
) {
    /**
     * Ids of -1 mean no texture, and the UVs cover the full 0..1 range.
     */
    public static final BlurResult EMPTY = new BlurResult(-1, -1, 0f, 0f, 1f, 1f);
}
