// Stand-in host: blend factors and the cull switch.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.systems.RenderSystem;

public class GlStateManager {
    public static void _disableCull() { RenderSystem.disableCull(); }

    public static void _enableCull() { RenderSystem.enableCull(); }

    public enum SourceFactor { ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    public enum DestFactor { ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }
}
