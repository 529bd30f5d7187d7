// Stand-in host: the vertex layouts the mod draws with.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_166851_ = new VertexFormat("POSITION_COLOR_NORMAL");
    public static final VertexFormat f_85814_ = new VertexFormat("POSITION");
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX");
    public static final VertexFormat f_85819_ = new VertexFormat("POSITION_TEX_COLOR");

    private DefaultVertexFormat() {}
}
