// Stand-in host: text measuring; every character is 6 pixels wide, lines 9 high.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;
    public final int f_92713_ = 9;

    public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; }
}
