// Stand-in host: holds the main camera and the game's own core shaders.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("minecraft:position_color", DefaultVertexFormat.f_85815_);
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("minecraft:position_tex", DefaultVertexFormat.f_85817_);
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("minecraft:position_tex_color", DefaultVertexFormat.f_85819_);

    private final Camera mainCamera = new Camera();

    public Camera m_109153_() { return mainCamera; }

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance m_172817_() { return POSITION_TEX; }

    public static ShaderInstance m_172820_() { return POSITION_TEX_COLOR; }
}
