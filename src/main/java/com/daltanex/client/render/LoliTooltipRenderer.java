package com.daltanex.client.render;

import com.daltanex.common.LoliPickaxe;
import com.daltanex.common.item.tool.AttackLevel;
import com.daltanex.common.item.tool.ILoli;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector4i;

/**
 * The pickaxe's tooltip: a glass background (the blurred screen behind it), a circling gradient
 * border, the first card of the lolicards folder, and the item's name and attack level.
 */
@Mod.EventBusSubscriber(modid = "lolipickaxe", value = Dist.CLIENT)
public class LoliTooltipRenderer {

    private static final int PAD = 6;
    private static final float RADIUS = 6f;
    private static final int CARD_SIZE = 32;
    private static final int LINE_HEIGHT = 10;
    private static final Set<String> SUPPORTED_EXTENSIONS = Set.of(".png", ".jpg", ".jpeg", ".bmp", ".gif", ".tga");
    private static final GradientConfig BORDER = new GradientConfig(GradientConfig.GradientType.BORDER_CIRCULAR,
            List.of(0xFF7FDBFF, 0xFFFF7FD1, 0xFFB388FF, 0xFF7FDBFF), 3000);

    private static DynamicTexture card;
    private static boolean scanned;

    private LoliTooltipRenderer() {}

    @SubscribeEvent
    public static void onRenderTooltip(RenderTooltipEvent.Pre event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) return;
        event.setCanceled(true);
        if (!scanned) reloadImages();

        Font font = event.getFont();
        AttackLevel level = AttackLevel.getFromStack(stack);
        List<String> lines = List.of(stack.m_41786_().getString(), level.getTitle() + " - " + level.getDescription());
        int textW = lines.stream().mapToInt(font::m_92895_).max().orElse(0);
        int cardW = card != null ? CARD_SIZE + PAD : 0;
        int w = textW + cardW + PAD * 2;
        int h = Math.max(lines.size() * LINE_HEIGHT, card != null ? CARD_SIZE : 0) + PAD * 2;
        int x = event.getX() + 12;
        int y = event.getY() - 12;

        GuiGraphics graphics = event.getGraphics();
        GlassTooltipRenderer.render(graphics, x, y, w, h, RADIUS, GlassWidgetStyle.loliDefault());
        RoundedRectRenderer.renderRoundedRectBorderGradient(x, y, w, h, RADIUS, RADIUS, RADIUS, RADIUS, 1.5f,
                BORDER, new Vector4i(255, 255, 255, 255), 8);
        if (card != null) {
            RenderSystem.setShaderTexture(0, card.m_117963_());
            RoundedRectRenderer.renderTexturedRoundedRect(x + PAD, y + PAD, CARD_SIZE, CARD_SIZE, 4, 4, 4, 4,
                    new Vector4i(255, 255, 255, 255), 8);
            RenderSystem.setShaderTexture(0, 0);
        }
        for (int i = 0; i < lines.size(); i++) {
            graphics.m_280488_(font, lines.get(i), x + PAD + cardW, y + PAD + i * LINE_HEIGHT, 0xFFFFFFFF);
        }
    }

    /** Rescans the lolicards folder: the first image, in name order, that loads becomes the card. */
    public static void reloadImages() {
        scanned = true;
        if (card != null) card.close();
        card = null;
        File folder = new File(Minecraft.m_91087_().f_91069_, "lolicards");
        File[] files = folder.listFiles((dir, name) -> {
            String lower = name.toLowerCase(Locale.ROOT);
            return SUPPORTED_EXTENSIONS.stream().anyMatch(lower::endsWith);
        });
        if (files == null) return;
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File file : files) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                card = new DynamicTexture(LoliPickaxeRangeRenderer.readImage(in));
                return;
            } catch (IOException e) {
                LoliPickaxe.LOGGER.error("Failed to load image: {}", file.getName(), e);
            }
        }
    }
}
