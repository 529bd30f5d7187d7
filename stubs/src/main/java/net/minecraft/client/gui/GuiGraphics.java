// Stand-in host: draws nothing; keeps each string, fill and texture blit it is given, so a run can
// read what a screen showed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Font font;

    public GuiGraphics(Font font) { this.font = font; }

    public PoseStack m_280168_() { return pose; }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blits.add(new Blit(texture, x, y, width, height));
    }

    /** Every string drawn, in order. */
    public List<String> strings() { return texts.stream().map(Text::text).toList(); }
}
