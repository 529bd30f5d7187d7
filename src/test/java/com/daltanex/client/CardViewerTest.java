package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import com.daltanex.TestGame;
import com.daltanex.client.gui.LoliCardViewerScreen;
import com.daltanex.common.item.ItemLoader;

import com.mojang.blaze3d.vertex.BufferUploader;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 12: the card viewer lists, navigates, zooms, pans, reloads, and reports empty or broken folders. */
class CardViewerTest {
    private final Game game = TestGame.get();

    private String status() {
        List<String> strings = game.renderScreen(0, 0).strings();
        return strings.isEmpty() ? "" : strings.get(strings.size() - 1);
    }

    private static void png(File file, int w, int h) throws Exception {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", file);
    }

    private static float imageLeft() {
        BufferUploader.Draw draw = BufferUploader.DRAWN.get(BufferUploader.DRAWN.size() - 1);
        return (float) draw.buffer().vertices().stream().mapToDouble(v -> v.x).min().orElseThrow();
    }

    @Test
    void browseZoomPanReloadAndReport() throws Exception {
        File folder = new File(game.client.f_91069_, "lolicards");
        for (File f : folder.listFiles()) f.delete();
        game.giveToHand(new ItemStack(ItemLoader.LOLI_CARD.get()));
        game.use(InteractionHand.MAIN_HAND);
        assertInstanceOf(LoliCardViewerScreen.class, game.client.f_91080_);
        assertEquals("No images found. Place images in the lolicards folder.", status());
        game.pressKey(256);

        png(new File(folder, "b.png"), 40, 20);
        png(new File(folder, "a.png"), 30, 30);
        Files.writeString(new File(folder, "c.png").toPath(), "not an image");
        game.use(InteractionHand.MAIN_HAND);
        assertEquals("1/3 - a.png  Zoom: 100%", status());
        game.pressKey(68);
        assertEquals("2/3 - b.png  Zoom: 100%", status());
        game.pressKey(262);
        assertEquals("2/2 - b.png  Zoom: 100%", status(), "the broken file is dropped");
        game.pressKey(65);
        assertEquals("1/2 - a.png  Zoom: 100%", status());

        for (int i = 0; i < 40; i++) game.scroll(100, 100, 1);
        assertTrue(status().endsWith("Zoom: 1000%"));
        for (int i = 0; i < 60; i++) game.scroll(100, 100, -1);
        assertTrue(status().endsWith("Zoom: 10%"));
        game.pressKey(90);
        assertTrue(status().endsWith("Zoom: 100%"));

        float left = imageLeft();
        game.drag(100, 100, 130, 110);
        game.renderScreen(0, 0);
        assertEquals(left + 30, imageLeft(), 0.01);

        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "0.jpg"));
        game.pressKey(82);
        assertEquals("1/4 - 0.jpg  Zoom: 100%", status());
        game.pressKey(256);
    }
}
