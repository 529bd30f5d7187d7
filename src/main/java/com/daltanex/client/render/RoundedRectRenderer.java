/*
 * Draws rounded rectangles in four styles: a filled shape with a solid or position-driven gradient
 * colour, a textured shape, a plain textured square, and an outline band whose colour runs around
 * the perimeter. Each public draw method turns on blending, sets a shader, starts a triangle
 * buffer and caps every corner radius at half the shorter side. It then emits geometry through the
 * private helpers and hands the buffer to BufferUploader. A filled shape is one central body quad,
 * four side strips and a triangle fan per rounded corner. Colours are computed per vertex, from
 * one timestamp taken per call, so every vertex of one shape shares the same animation instant.
 */
package com.daltanex.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;

import org.joml.Vector4i;

/**
 * 圆角矩形渲染器
 * 支持纯色、水平渐变、垂直渐变、放射性渐变、沿着边渐变（BORDER_CIRCULAR模式）
 */
public class RoundedRectRenderer {
    
    /**
     * 渲染圆角矩形（使用纯色填充）
     */
    public static void renderRoundedRect(float x, float y, float width, float height,
                                         float radiusTopLeft, float radiusTopRight, 
                                         float radiusBottomRight, float radiusBottomLeft,
                                         Vector4i color, int segments) {
        // Passing a null gradient makes getFillColor return the packed fallback colour for every
        // vertex, so the whole shape is one flat colour.
        renderRoundedRectGradient(x, y, width, height,
                radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft,
                null, color, segments);
    }
    
    /**
     * 渲染圆角矩形 - 支持填充渐变
     * @param gradient 渐变配置（null表示纯色，使用fallbackColor）
     * @param fallbackColor 当gradient为null时使用的纯色
     */
    public static void renderRoundedRectGradient(float x, float y, float width, float height,
                                                 float radiusTopLeft, float radiusTopRight,
                                                 float radiusBottomRight, float radiusBottomLeft,
                                                 GradientConfig gradient, Vector4i fallbackColor,
                                                 int segments) {
        // Blending is switched on before any vertex is written, so the alpha byte of each colour
        // takes effect. It is switched off again only after the buffer has been submitted.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // In triangle mode every helper must emit vertices in groups of three. addQuad writes six
        // (two triangles) and addCornerArc writes three per segment.
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        
        // Clamping keeps two corners on the same side from overlapping. For example, with width
        // 40, height 20 and a requested radius of 15, maxRadius is 10, so that corner is drawn
        // with radius 10.
        float maxRadius = Math.min(width, height) / 2.0f;
        radiusTopLeft = Math.min(radiusTopLeft, maxRadius);
        radiusTopRight = Math.min(radiusTopRight, maxRadius);
        radiusBottomRight = Math.min(radiusBottomRight, maxRadius);
        radiusBottomLeft = Math.min(radiusBottomLeft, maxRadius);
        
        // Read once and passed down to every colour lookup, so an animated gradient is sampled at
        // one instant for the whole shape rather than drifting between vertices.
        long time = System.currentTimeMillis();
        
        // 主体部分
        float left = x + radiusTopLeft;
        // The body takes its left and top from the top-left radius, its right from the top-right
        // and its bottom from the larger bottom radius, so it stays out of the bottom-right
        // corner's square. The four strips below cover what it leaves out, each as deep as the
        // larger radius on its side so it reaches the deeper corner.
        float right = x + width - radiusTopRight;
        float top = y + radiusTopLeft;
        float bottom = y + height - Math.max(radiusBottomLeft, radiusBottomRight);
        
        // Colours come from absolute vertex positions measured against the full rectangle (x, y,
        // width, height), not against the quad. A gradient therefore continues seamlessly from the
        // body into the strips and corners.
        addQuad(buffer, left, top, right, bottom, x, y, width, height, gradient, fallbackColor, time);
        
        // 四条边
        addQuad(buffer, x + radiusTopLeft, y, x + width - radiusTopRight, 
                y + Math.max(radiusTopLeft, radiusTopRight), x, y, width, height, gradient, fallbackColor, time);
        // Bottom strip between the two bottom corner centres. Its top matches the body's bottom,
        // so the two meet without a gap.
        addQuad(buffer, x + radiusBottomLeft, y + height - Math.max(radiusBottomLeft, radiusBottomRight), 
                x + width - radiusBottomRight, y + height, x, y, width, height, gradient, fallbackColor, time);
        // Left strip between the top-left and bottom-left corner centres. It reaches inward by the
        // larger of the two left radii.
        addQuad(buffer, x, y + radiusTopLeft, x + Math.max(radiusTopLeft, radiusBottomLeft), 
                y + height - radiusBottomLeft, x, y, width, height, gradient, fallbackColor, time);
        // Right strip, mirrored from the left one. It is anchored at x + width and reaches inward
        // by the larger right radius.
        addQuad(buffer, x + width - Math.max(radiusTopRight, radiusBottomRight), y + radiusTopRight, 
                x + width, y + height - radiusBottomRight, x, y, width, height, gradient, fallbackColor, time);
        
        // 四个圆角
        if (radiusTopLeft > 0) {
            // Angles are in degrees, and y grows downward. At 180° the point is (cx - r, cy) and
            // at 270° sin is -1, giving (cx, cy - r), so 180 to 270 sweeps the top-left quarter.
            // Corners with radius 0 are skipped because their fan would have no area.
            addCornerArc(buffer, x + radiusTopLeft, y + radiusTopLeft, radiusTopLeft,
                    180, 270, segments, x, y, width, height, gradient, fallbackColor, time);
        }
        if (radiusTopRight > 0) {
            addCornerArc(buffer, x + width - radiusTopRight, y + radiusTopRight, radiusTopRight,
                    270, 360, segments, x, y, width, height, gradient, fallbackColor, time);
        }
        if (radiusBottomRight > 0) {
            // The sweep from 0° to 90° runs from (cx + r, cy) to (cx, cy + r), which is the
            // bottom-right quarter in screen space.
            addCornerArc(buffer, x + width - radiusBottomRight, y + height - radiusBottomRight, 
                    radiusBottomRight, 0, 90, segments, x, y, width, height, gradient, fallbackColor, time);
        }
        if (radiusBottomLeft > 0) {
            addCornerArc(buffer, x + radiusBottomLeft, y + height - radiusBottomLeft, radiusBottomLeft,
                    90, 180, segments, x, y, width, height, gradient, fallbackColor, time);
        }
        
        // Submission happens only after every piece has been added, so the whole shape goes out as
        // one buffer under the blend state and shader set at the top.
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.disableBlend();
    }
    
    /**
     * 渲染带纹理的圆角矩形
     */
    public static void renderTexturedRoundedRect(float x, float y, float width, float height,
                                                  float radiusTopLeft, float radiusTopRight,
                                                  float radiusBottomRight, float radiusBottomLeft,
                                                  Vector4i tintColor, int segments) {
        // Same layout as the filled version: body quad, four strips and corner fans. Each vertex
        // carries texture coordinates and a tint instead of a computed colour.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172820_);
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // This vertex format has to match what addTexturedVertex writes per vertex. This method
        // binds no texture itself, so it draws with whatever texture is current.
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85819_);
        
        float maxRadius = Math.min(width, height) / 2.0f;
        radiusTopLeft = Math.min(radiusTopLeft, maxRadius);
        radiusTopRight = Math.min(radiusTopRight, maxRadius);
        radiusBottomRight = Math.min(radiusBottomRight, maxRadius);
        radiusBottomLeft = Math.min(radiusBottomLeft, maxRadius);
        
        // 主体部分
        float left = x + radiusTopLeft;
        float right = x + width - radiusTopRight;
        float top = y + radiusTopLeft;
        float bottom = y + height - Math.max(radiusBottomLeft, radiusBottomRight);
        
        // No timestamp or gradient is involved here; every vertex gets the same tint. Texture
        // coordinates come from position, so one texture is stretched across the whole rectangle
        // and the rounded corners simply cut it off.
        addTexturedQuad(buffer, left, top, right, bottom, x, y, width, height, tintColor);
        
        // 四条边
        addTexturedQuad(buffer, x + radiusTopLeft, y, x + width - radiusTopRight, 
                y + Math.max(radiusTopLeft, radiusTopRight), x, y, width, height, tintColor);
        addTexturedQuad(buffer, x + radiusBottomLeft, y + height - Math.max(radiusBottomLeft, radiusBottomRight), 
                x + width - radiusBottomRight, y + height, x, y, width, height, tintColor);
        addTexturedQuad(buffer, x, y + radiusTopLeft, x + Math.max(radiusTopLeft, radiusBottomLeft), 
                y + height - radiusBottomLeft, x, y, width, height, tintColor);
        addTexturedQuad(buffer, x + width - Math.max(radiusTopRight, radiusBottomRight), y + radiusTopRight, 
                x + width, y + height - radiusBottomRight, x, y, width, height, tintColor);
        
        // 四个圆角
        if (radiusTopLeft > 0) {
            addTexturedCornerArc(buffer, x + radiusTopLeft, y + radiusTopLeft, radiusTopLeft,
                    180, 270, segments, x, y, width, height, tintColor);
        }
        if (radiusTopRight > 0) {
            addTexturedCornerArc(buffer, x + width - radiusTopRight, y + radiusTopRight, radiusTopRight,
                    270, 360, segments, x, y, width, height, tintColor);
        }
        if (radiusBottomRight > 0) {
            addTexturedCornerArc(buffer, x + width - radiusBottomRight, y + height - radiusBottomRight, 
                    radiusBottomRight, 0, 90, segments, x, y, width, height, tintColor);
        }
        if (radiusBottomLeft > 0) {
            addTexturedCornerArc(buffer, x + radiusBottomLeft, y + height - radiusBottomLeft, radiusBottomLeft,
                    90, 180, segments, x, y, width, height, tintColor);
        }
        
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.disableBlend();
    }
    
    /**
     * 渲染全尺寸贴图
     */
    public static void renderTexturedFullRect(float x, float y, float w, float h, float alpha) {
        // Unlike the rounded variants, opacity comes from the shader colour rather than from
        // per-vertex colour. The vertices written below carry only a position and one coordinate
        // pair.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // Quad mode takes exactly four vertices. They run from bottom-left to bottom-right,
        // top-right and top-left, with coordinates (0,1), (1,1), (1,0) and (0,0), so the full
        // texture maps onto the square once.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        
        buffer.m_5483_(x, y + h, 0.0).m_7421_(0.0f, 1.0f).m_5752_();
        buffer.m_5483_(x + w, y + h, 0.0).m_7421_(1.0f, 1.0f).m_5752_();
        buffer.m_5483_(x + w, y, 0.0).m_7421_(1.0f, 0.0f).m_5752_();
        buffer.m_5483_(x, y, 0.0).m_7421_(0.0f, 0.0f).m_5752_();
        
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.disableBlend();
        // The shader colour is reset to opaque white after drawing, so the alpha set above does
        // not carry over to later draws that use the shader colour.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * 渲染圆角矩形的边框渐变（BORDER_CIRCULAR模式）
     */
    public static void renderRoundedRectBorderGradient(float x, float y, float width, float height,
                                                        float radiusTopLeft, float radiusTopRight,
                                                        float radiusBottomRight, float radiusBottomLeft,
                                                        float borderWidth, GradientConfig gradient,
                                                        Vector4i fallbackColor, int segments) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        
        float maxRadius = Math.min(width, height) / 2.0f;
        radiusTopLeft = Math.min(radiusTopLeft, maxRadius);
        radiusTopRight = Math.min(radiusTopRight, maxRadius);
        radiusBottomRight = Math.min(radiusBottomRight, maxRadius);
        radiusBottomLeft = Math.min(radiusBottomLeft, maxRadius);
        
        // One timestamp is shared by all edge and arc segments, keeping an animated border
        // gradient consistent around the whole loop.
        long time = System.currentTimeMillis();
        
        // 边界总长度（用于计算渐变进度）
        float topLen = width - radiusTopLeft - radiusTopRight;
        float rightLen = height - radiusTopRight - radiusBottomRight;
        float bottomLen = width - radiusBottomLeft - radiusBottomRight;
        float leftLen = height - radiusTopLeft - radiusBottomLeft;
        float tlArcLen = (float)(Math.PI * radiusTopLeft / 2);
        float trArcLen = (float)(Math.PI * radiusTopRight / 2);
        float brArcLen = (float)(Math.PI * radiusBottomRight / 2);
        float blArcLen = (float)(Math.PI * radiusBottomLeft / 2);
        // The border is measured as straight edges minus the corner radii, plus four quarter arcs
        // of length πr/2. For example, a 100×50 rectangle with every radius 10 gives 80 + 30 + 80
        // + 30 straight and about 62.83 of arc, a total of about 282.83. Because the radii are
        // capped at half the shorter side, no straight length is negative.
        float totalPerimeter = topLen + rightLen + bottomLen + leftLen + tlArcLen + trArcLen + brArcLen + blArcLen;
        
        // Progress is distance along the outline divided by the total. The loop runs clockwise: it
        // starts where the top-left arc ends, goes across the top, down the right, back along the
        // bottom, up the left and finishes on the top-left arc.
        float currentDist = 0;
        
        // 顶边
        int topSegments = Math.max(2, (int)(topLen / 5));
        // Roughly one segment per 5 units of length, with at least 2. An 80-unit top edge gets 16
        // segments, and a zero-length edge still gets 2 empty segments.
        addBorderEdge(buffer, x + radiusTopLeft, y, x + width - radiusTopRight, y, 
                borderWidth, topSegments, currentDist, topLen, totalPerimeter,
                gradient, fallbackColor, time, EdgeDirection.TOP);
        // Skips over the top-right arc's length, so the right edge starts where that arc ends. The
        // arc itself is drawn after the edges, using its own offset.
        currentDist += topLen + trArcLen;
        
        // 右边
        int rightSegments = Math.max(2, (int)(rightLen / 5));
        // The right edge runs top to bottom, matching the clockwise order its distances are
        // computed in.
        addBorderEdge(buffer, x + width, y + radiusTopRight, x + width, y + height - radiusBottomRight,
                borderWidth, rightSegments, currentDist, rightLen, totalPerimeter,
                gradient, fallbackColor, time, EdgeDirection.RIGHT);
        currentDist += rightLen + brArcLen;
        
        // 底边
        int bottomSegments = Math.max(2, (int)(bottomLen / 5));
        // The bottom edge runs right to left, so its progress rises toward the bottom-left corner.
        addBorderEdge(buffer, x + width - radiusBottomRight, y + height, x + radiusBottomLeft, y + height,
                borderWidth, bottomSegments, currentDist, bottomLen, totalPerimeter,
                gradient, fallbackColor, time, EdgeDirection.BOTTOM);
        currentDist += bottomLen + blArcLen;
        
        // 左边
        int leftSegments = Math.max(2, (int)(leftLen / 5));
        // The left edge runs bottom to top, ending where the top-left arc begins.
        addBorderEdge(buffer, x, y + height - radiusBottomLeft, x, y + radiusTopLeft,
                borderWidth, leftSegments, currentDist, leftLen, totalPerimeter,
                gradient, fallbackColor, time, EdgeDirection.LEFT);
        // After this step currentDist equals the total minus the top-left arc length, which is
        // exactly where that arc begins.
        currentDist += leftLen;
        
        // 四个圆角边框
        if (radiusTopLeft > 0) {
            // The top-left arc is last in perimeter order. Its distances run from currentDist up
            // to totalPerimeter, so its final vertex reaches progress 1. The band's inner edge is
            // the same circle, shrunk by borderWidth.
            addBorderCornerArc(buffer, x + radiusTopLeft, y + radiusTopLeft, 
                    radiusTopLeft, radiusTopLeft - borderWidth,
                    180, 270, segments, currentDist, tlArcLen, totalPerimeter,
                    gradient, fallbackColor, time);
        }
        
        if (radiusTopRight > 0) {
            // Corners other than the top-left get their start distance written out explicitly.
            // Each one is the sum of everything before it in the clockwise order: top-right starts
            // right after the top edge.
            addBorderCornerArc(buffer, x + width - radiusTopRight, y + radiusTopRight,
                    radiusTopRight, radiusTopRight - borderWidth,
                    270, 360, segments, topLen, trArcLen, totalPerimeter,
                    gradient, fallbackColor, time);
        }
        
        if (radiusBottomRight > 0) {
            // The bottom-right arc starts after the top edge, the top-right arc and the right
            // edge.
            addBorderCornerArc(buffer, x + width - radiusBottomRight, y + height - radiusBottomRight,
                    radiusBottomRight, radiusBottomRight - borderWidth,
                    0, 90, segments, topLen + trArcLen + rightLen, brArcLen, totalPerimeter,
                    gradient, fallbackColor, time);
        }
        
        if (radiusBottomLeft > 0) {
            // The bottom-left arc starts after everything up to and including the bottom edge.
            addBorderCornerArc(buffer, x + radiusBottomLeft, y + height - radiusBottomLeft,
                    radiusBottomLeft, radiusBottomLeft - borderWidth,
                    90, 180, segments, topLen + trArcLen + rightLen + brArcLen + bottomLen, blArcLen, totalPerimeter,
                    gradient, fallbackColor, time);
        }
        
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.disableBlend();
    }
    
    /**
     * Picks which coordinate varies along a border edge and on which side the band's inner edge
     * lies.
     */
    private enum EdgeDirection { TOP, RIGHT, BOTTOM, LEFT }
    
    // ============ 填充渐变辅助方法 ============
    
    private static int getFillColor(float px, float py, float rectX, float rectY, 
                                    float rectWidth, float rectHeight, 
                                    GradientConfig gradient, Vector4i fallbackColor, long time) {
        // With no gradient, every vertex takes the fallback colour and the position is ignored.
        if (gradient == null) {
            return toARGB(fallbackColor);
        }
        
        float progress;
        // Progress is a 0–1 position inside the full rectangle. HORIZONTAL and ANIMATED both use
        // the x fraction, so for ANIMATED any movement can only come from the time passed to
        // getColorAt.
        switch (gradient.getType()) {
            case HORIZONTAL:
            case ANIMATED:
                progress = (px - rectX) / rectWidth;
                break;
            case VERTICAL:
                progress = (py - rectY) / rectHeight;
                break;
            case RADIAL:
                // Radial progress is the distance from the rectangle's centre divided by half its
                // diagonal, so the centre is 0 and each corner is 1. For 100×50, half the diagonal
                // is about 55.9; the middle of the right edge is 50 away, giving about 0.894.
                float centerX = rectX + rectWidth / 2;
                float centerY = rectY + rectHeight / 2;
                float dx = px - centerX;
                float dy = py - centerY;
                float maxDist = (float)Math.sqrt(rectWidth * rectWidth + rectHeight * rectHeight) / 2;
                progress = (float)Math.sqrt(dx * dx + dy * dy) / maxDist;
                break;
            // Any other type, such as BORDER_CIRCULAR used as a fill, gets progress 0 and so
            // colours everything with the gradient's start colour.
            default:
                progress = 0;
        }
        // Clamped so that lookups never leave 0–1, even if a vertex lies slightly outside the
        // rectangle.
        progress = Math.max(0, Math.min(1, progress));
        return gradient.getColorAt(progress, time);
    }
    
    private static int toARGB(Vector4i color) {
        // Packs the vector as ARGB, with w as alpha, x as red, y as green and z as blue. Each
        // component is expected to be 0–255, because a larger value would spill into the
        // neighbouring byte. For example, (255, 128, 0, 255) becomes 0xFFFF8000.
        return (color.w << 24) | (color.x << 16) | (color.y << 8) | color.z;
    }
    
    // ============ 边框渐变辅助方法 ============
    
    private static int getBorderColor(float progress, GradientConfig gradient, Vector4i fallbackColor, long time) {
        // The border gradient is used only for the BORDER_CIRCULAR type. A null gradient or any
        // other type draws the whole outline in the fallback colour.
        if (gradient != null && gradient.getType() == GradientConfig.GradientType.BORDER_CIRCULAR) {
            return gradient.getColorAt(progress, time);
        }
        return toARGB(fallbackColor);
    }
    
    private static void addVertex(BufferBuilder buffer, float x, float y, int color) {
        // The mask is needed because >> keeps the sign. 0xFFFF8000 >> 24 is -1, and masking with
        // 0xFF turns it back into 255.
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Every vertex sits at depth 0. The colour is written in r, g, b, a order, which is why
        // the packed value is unpacked first.
        buffer.m_5483_(x, y, 0.0).m_6122_(r, g, b, a).m_5752_();
    }
    
    // ============ 填充渲染方法 ============
    
    private static void addQuad(BufferBuilder buffer, float x1, float y1, float x2, float y2, 
                                float rectX, float rectY, float rectW, float rectH,
                                GradientConfig gradient, Vector4i fallbackColor, long time) {
        // One colour per corner of the quad; between vertices the colour is interpolated across
        // each triangle.
        int c1 = getFillColor(x1, y1, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
        int c2 = getFillColor(x1, y2, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
        int c3 = getFillColor(x2, y2, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
        int c4 = getFillColor(x2, y1, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
        
        // The quad is split along the (x1,y1)–(x2,y2) diagonal into two triangles with the same
        // winding. The shared corners reuse c1 and c3 so both halves agree there.
        addVertex(buffer, x1, y1, c1);
        addVertex(buffer, x1, y2, c2);
        addVertex(buffer, x2, y2, c3);
        addVertex(buffer, x1, y1, c1);
        addVertex(buffer, x2, y2, c3);
        addVertex(buffer, x2, y1, c4);
    }
    
    private static void addCornerArc(BufferBuilder buffer, float centerX, float centerY, float radius,
                                    float startAngle, float endAngle, int segments,
                                    float rectX, float rectY, float rectW, float rectH,
                                    GradientConfig gradient, Vector4i fallbackColor, long time) {
        // Each segment spans an equal slice of the angle range; 90° over 8 segments gives 11.25°
        // per slice. With segments at 0 the loop never runs, and that corner is left undrawn.
        float angleStep = (endAngle - startAngle) / segments;
        
        for (int i = 0; i < segments; i++) {
            float angle1 = (float)Math.toRadians(startAngle + angleStep * i);
            float angle2 = (float)Math.toRadians(startAngle + angleStep * (i + 1));
            
            float x1 = centerX + (float)Math.cos(angle1) * radius;
            float y1 = centerY + (float)Math.sin(angle1) * radius;
            float x2 = centerX + (float)Math.cos(angle2) * radius;
            float y2 = centerY + (float)Math.sin(angle2) * radius;
            
            // The fan's centre is also the corner-circle centre, which is why its colour is looked
            // up at that point like any other vertex.
            int cCenter = getFillColor(centerX, centerY, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
            int c1 = getFillColor(x1, y1, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
            int c2 = getFillColor(x2, y2, rectX, rectY, rectW, rectH, gradient, fallbackColor, time);
            
            // One triangle per slice, from the centre to two neighbouring points on the arc. The
            // slices together fill the quarter disc.
            addVertex(buffer, centerX, centerY, cCenter);
            addVertex(buffer, x1, y1, c1);
            addVertex(buffer, x2, y2, c2);
        }
    }
    
    private static void addTexturedVertex(BufferBuilder buffer, float x, float y, 
                                          float rectX, float rectY, float rectW, float rectH,
                                          Vector4i tintColor) {
        // Texture coordinates are the vertex's fraction of the full rectangle. A point a quarter
        // of the way across gets u = 0.25, whichever piece of the shape it belongs to.
        float u = (x - rectX) / rectW;
        float v = (y - rectY) / rectH;
        // The tint components are passed through unchanged per vertex, so the same tint applies to
        // every piece.
        buffer.m_5483_(x, y, 0.0).m_7421_(u, v).m_6122_(tintColor.x, tintColor.y, tintColor.z, tintColor.w).m_5752_();
    }
    
    private static void addTexturedQuad(BufferBuilder buffer, float x1, float y1, float x2, float y2,
                                        float rectX, float rectY, float rectW, float rectH,
                                        Vector4i tintColor) {
        // Same split and vertex order as addQuad, so filled and textured shapes are triangulated
        // identically.
        addTexturedVertex(buffer, x1, y1, rectX, rectY, rectW, rectH, tintColor);
        addTexturedVertex(buffer, x1, y2, rectX, rectY, rectW, rectH, tintColor);
        addTexturedVertex(buffer, x2, y2, rectX, rectY, rectW, rectH, tintColor);
        addTexturedVertex(buffer, x1, y1, rectX, rectY, rectW, rectH, tintColor);
        addTexturedVertex(buffer, x2, y2, rectX, rectY, rectW, rectH, tintColor);
        addTexturedVertex(buffer, x2, y1, rectX, rectY, rectW, rectH, tintColor);
    }
    
    private static void addTexturedCornerArc(BufferBuilder buffer, float centerX, float centerY, float radius,
                                             float startAngle, float endAngle, int segments,
                                             float rectX, float rectY, float rectW, float rectH,
                                             Vector4i tintColor) {
        // Same fan as addCornerArc, but vertices get texture coordinates and the tint instead of
        // gradient colours.
        float angleStep = (endAngle - startAngle) / segments;
        
        for (int i = 0; i < segments; i++) {
            float angle1 = (float)Math.toRadians(startAngle + angleStep * i);
            float angle2 = (float)Math.toRadians(startAngle + angleStep * (i + 1));
            
            float x1 = centerX + (float)Math.cos(angle1) * radius;
            float y1 = centerY + (float)Math.sin(angle1) * radius;
            float x2 = centerX + (float)Math.cos(angle2) * radius;
            float y2 = centerY + (float)Math.sin(angle2) * radius;
            
            addTexturedVertex(buffer, centerX, centerY, rectX, rectY, rectW, rectH, tintColor);
            addTexturedVertex(buffer, x1, y1, rectX, rectY, rectW, rectH, tintColor);
            addTexturedVertex(buffer, x2, y2, rectX, rectY, rectW, rectH, tintColor);
        }
    }
    
    // ============ 边框专用渲染方法 ============
    
    private static void addBorderEdge(BufferBuilder buffer, float x1, float y1, float x2, float y2,
                                      float borderWidth, int segments,
                                      float startDist, float edgeLen, float totalPerimeter,
                                      GradientConfig gradient, Vector4i fallbackColor, long time,
                                      EdgeDirection dir) {
        // Each segment covers an equal fraction of the edge. Its two ends are mapped to perimeter
        // distance, then to progress, so colour changes smoothly along the edge.
        for (int i = 0; i < segments; i++) {
            float t1 = (float)i / segments;
            float t2 = (float)(i + 1) / segments;
            
            float dist1 = startDist + edgeLen * t1;
            float dist2 = startDist + edgeLen * t2;
            
            float progress1 = dist1 / totalPerimeter;
            float progress2 = dist2 / totalPerimeter;
            
            int color1 = getBorderColor(progress1, gradient, fallbackColor, time);
            int color2 = getBorderColor(progress2, gradient, fallbackColor, time);
            
            float px1, py1, px2, py2;
            float ix1, iy1, ix2, iy2;
            
            // The outer points lie on the rectangle's boundary. The inner points are moved inward
            // by borderWidth: down for the top edge, up for the bottom, right for the left edge
            // and left for the right. The band therefore lies inside the shape.
            switch (dir) {
                case TOP:
                    px1 = x1 + (x2 - x1) * t1; py1 = y1;
                    px2 = x1 + (x2 - x1) * t2; py2 = y2;
                    ix1 = px1; iy1 = py1 + borderWidth;
                    ix2 = px2; iy2 = py2 + borderWidth;
                    break;
                case BOTTOM:
                    px1 = x1 + (x2 - x1) * t1; py1 = y1;
                    px2 = x1 + (x2 - x1) * t2; py2 = y2;
                    ix1 = px1; iy1 = py1 - borderWidth;
                    ix2 = px2; iy2 = py2 - borderWidth;
                    break;
                case LEFT:
                    px1 = x1; py1 = y1 + (y2 - y1) * t1;
                    px2 = x2; py2 = y1 + (y2 - y1) * t2;
                    ix1 = px1 + borderWidth; iy1 = py1;
                    ix2 = px2 + borderWidth; iy2 = py2;
                    break;
                case RIGHT:
                    px1 = x1; py1 = y1 + (y2 - y1) * t1;
                    px2 = x2; py2 = y1 + (y2 - y1) * t2;
                    ix1 = px1 - borderWidth; iy1 = py1;
                    ix2 = px2 - borderWidth; iy2 = py2;
                    break;
                default:
                    return;
            }
            
            // Two triangles make one band piece between the outer and inner lines. The start
            // colour goes on both start points and the end colour on both end points, so the
            // gradient runs along the band, not across it.
            addVertex(buffer, px1, py1, color1);
            addVertex(buffer, ix1, iy1, color1);
            addVertex(buffer, ix2, iy2, color2);
            
            addVertex(buffer, px1, py1, color1);
            addVertex(buffer, ix2, iy2, color2);
            addVertex(buffer, px2, py2, color2);
        }
    }
    
    private static void addBorderCornerArc(BufferBuilder buffer, float centerX, float centerY,
                                           float outerRadius, float innerRadius,
                                           float startAngle, float endAngle, int segments,
                                           float startDist, float arcLen, float totalPerimeter,
                                           GradientConfig gradient, Vector4i fallbackColor, long time) {
        // Splits the corner's angle range evenly, using the same degree convention as
        // addCornerArc.
        float angleStep = (endAngle - startAngle) / segments;
        
        for (int i = 0; i < segments; i++) {
            float angle1 = (float)Math.toRadians(startAngle + angleStep * i);
            float angle2 = (float)Math.toRadians(startAngle + angleStep * (i + 1));
            
            float x1Outer = centerX + (float)Math.cos(angle1) * outerRadius;
            float y1Outer = centerY + (float)Math.sin(angle1) * outerRadius;
            float x2Outer = centerX + (float)Math.cos(angle2) * outerRadius;
            float y2Outer = centerY + (float)Math.sin(angle2) * outerRadius;
            
            // Inner points use the same angles at the smaller radius, so each slice is a piece of
            // a ring rather than a wedge from the centre.
            float x1Inner = centerX + (float)Math.cos(angle1) * innerRadius;
            float y1Inner = centerY + (float)Math.sin(angle1) * innerRadius;
            float x2Inner = centerX + (float)Math.cos(angle2) * innerRadius;
            float y2Inner = centerY + (float)Math.sin(angle2) * innerRadius;
            
            // Distance along the arc grows in step with the angle fraction. Since arcLen is πr/2,
            // this matches the perimeter distances used for the straight edges.
            float t1 = (float)i / segments;
            float t2 = (float)(i + 1) / segments;
            
            float dist1 = startDist + arcLen * t1;
            float dist2 = startDist + arcLen * t2;
            
            float progress1 = dist1 / totalPerimeter;
            float progress2 = dist2 / totalPerimeter;
            
            int color1 = getBorderColor(progress1, gradient, fallbackColor, time);
            int color2 = getBorderColor(progress2, gradient, fallbackColor, time);
            
            // A quad between the outer and inner arcs, split into two triangles. The colours are
            // placed as in addBorderEdge so the colour keeps running along the corner.
            addVertex(buffer, x1Outer, y1Outer, color1);
            addVertex(buffer, x1Inner, y1Inner, color1);
            addVertex(buffer, x2Inner, y2Inner, color2);
            
            addVertex(buffer, x1Outer, y1Outer, color1);
            addVertex(buffer, x2Inner, y2Inner, color2);
            addVertex(buffer, x2Outer, y2Outer, color2);
        }
    }
}
