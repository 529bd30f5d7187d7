/*
 * Shows image files from a folder named lolicards, inside the directory taken from the client
 * instance, one at a time, fitted to the window with wheel zoom and drag panning. Setup and the R
 * key rescan the folder, keep names ending in a listed extension and sort them by name. Only the
 * image at currentIndex is decoded into a DynamicTexture, and a file that fails to read is dropped
 * before the next one is tried. Arrow or A/D keys step through the list with wrap-around, Z resets
 * the view and O asks the operating system to open the folder. Only one texture is held at a time:
 * each load, reload and close frees the previous one first.
 */
package com.daltanex.client.gui;

import com.daltanex.client.render.LoliPickaxeRangeRenderer;
import com.daltanex.client.render.LoliTooltipRenderer;
import com.daltanex.common.LoliPickaxe;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@SuppressWarnings("null")
public class LoliCardViewerScreen extends Screen {

    /**
     * Checked with endsWith against the lower-cased file name, so "Card.PNG" matches but
     * "card.png.txt" does not.
     */
    private static final Set<String> SUPPORTED_EXTENSIONS = Set.of(
        ".png", ".jpg", ".jpeg", ".bmp", ".gif", ".tga"
    );

    private static final float ZOOM_MIN = 0.1f;
    private static final float ZOOM_MAX = 10.0f;
    /**
     * Zoom changes by a factor per wheel notch, not a fixed amount. Twenty-four steps up from 1.0
     * reach about 9.85, and the 25th is clamped to ZOOM_MAX.
     */
    private static final float ZOOM_STEP = 1.1f;

    private final File lolicardsFolder;
    private final List<File> imageFiles = new ArrayList<>();
    private int currentIndex = 0;
    private DynamicTexture currentTexture;
    private int currentImageWidth;
    private int currentImageHeight;
    /**
     * Drawn centred only when no texture is loaded. An empty value means nothing is drawn there.
     */
    private String statusMessage = "";

    private float zoomLevel = 1.0f;
    /**
     * Pan offsets in screen pixels, added to the centred position. They have no bounds and are not
     * scaled with zoom.
     */
    private double offsetX = 0;
    private double offsetY = 0;
    private boolean isDragging = false;
    private double lastMouseX = 0;
    private double lastMouseY = 0;

    public LoliCardViewerScreen() {
        super(Component.m_237113_("§cLoli Card Viewer"));
        this.lolicardsFolder = new File(Minecraft.m_91087_().f_91069_, "lolicards");
    }

    @Override
    protected void m_7856_() {
        // Each run rebuilds the list and returns to the first image at default zoom and pan.
        reloadImages();
    }

    private void reloadImages() {
        closeCurrentTexture();
        imageFiles.clear();
        currentIndex = 0;
        resetView();

        // listFiles returns null when the folder is missing or unreadable, which falls into the
        // no-images branch below.
        File[] files = lolicardsFolder.listFiles((dir, name) -> {
            String lower = name.toLowerCase(Locale.ROOT);
            return SUPPORTED_EXTENSIONS.stream().anyMatch(lower::endsWith);
        });

        if (files != null && files.length > 0) {
            imageFiles.addAll(Arrays.asList(files));
            // This is case-sensitive String order, so "B.png" sorts before "a.png".
            imageFiles.sort(Comparator.comparing(File::getName));
            loadCurrentImage();
        } else {
            statusMessage = "No images found. Place images in the lolicards folder.";
        }
    }

    private void loadCurrentImage() {
        closeCurrentTexture();

        // Guards the recursive retry and navigation. An empty list or out-of-range index leaves no
        // texture, so only statusMessage can show.
        if (imageFiles.isEmpty() || currentIndex < 0 || currentIndex >= imageFiles.size()) {
            return;
        }

        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = Files.newInputStream(imageFiles.get(currentIndex).toPath())) {
            NativeImage image = LoliPickaxeRangeRenderer.readImage(in);
            currentImageWidth = image.m_84982_();
            currentImageHeight = image.m_85084_();
            currentTexture = new DynamicTexture(image);
            resetView();
            statusMessage = "";
        } catch (IOException e) {
            LoliPickaxe.LOGGER.error("Failed to load image: {}", imageFiles.get(currentIndex).getName(), e);
            // The unreadable file is removed so it is not retried. The list shrinks by one per
            // failure, which bounds the recursion. If the last entry failed, the index steps back:
            // three files with index 2 failing leave two files and index 1.
            imageFiles.remove(currentIndex);
            if (currentIndex >= imageFiles.size()) {
                currentIndex = Math.max(0, imageFiles.size() - 1);
            }
            if (!imageFiles.isEmpty()) {
                loadCurrentImage();
            } else {
                statusMessage = "No valid images found.";
            }
        }
    }

    private void closeCurrentTexture() {
        if (currentTexture != null) {
            currentTexture.close();
            currentTexture = null;
        }
    }

    private void resetView() {
        zoomLevel = 1.0f;
        offsetX = 0;
        offsetY = 0;
    }

    private void navigate(int direction) {
        if (imageFiles.isEmpty()) return;
        // Adding the size before the modulo keeps the result non-negative for direction -1. With 5
        // images at index 0, (0-1+5)%5 = 4 wraps to the last image.
        currentIndex = (currentIndex + direction + imageFiles.size()) % imageFiles.size();
        loadCurrentImage();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // Zero-size images are skipped, which also avoids dividing by zero in the fit scale.
        if (currentTexture != null && currentImageWidth > 0 && currentImageHeight > 0) {
            int padding = 40;
            int textAreaHeight = this.f_96547_.f_92713_ + 20;

            int availableWidth = this.f_96543_ - padding * 2;
            // This is the space left after a 40-pixel margin on every side and a bottom text band
            // of the font's line height plus 20.
            int availableHeight = this.f_96544_ - padding * 2 - textAreaHeight;

            float fitScale = Math.min(
                (float) availableWidth / currentImageWidth,
                (float) availableHeight / currentImageHeight
            );

            // The fit scale shrinks large images but never enlarges small ones at zoom 1. On a
            // 480×270 screen with a 9-pixel font, the area is 400×161, so an 800×600 image gets
            // min(0.5, 0.268) and draws at about 214×161.
            fitScale = Math.min(fitScale, 1.0f);

            float scale = fitScale * zoomLevel;

            // Keeps at least one pixel even when the scale rounds to zero or goes negative in a
            // very small window.
            int renderWidth = Math.max(1, (int)(currentImageWidth * scale));
            int renderHeight = Math.max(1, (int)(currentImageHeight * scale));

            int x = (int)((this.f_96543_ - renderWidth) / 2.0 + offsetX);
            // Centred in the area above the text band, then shifted by the pan offsets.
            int y = (int)((this.f_96544_ - renderHeight - textAreaHeight) / 2.0 + offsetY);

            renderImage(guiGraphics, x, y, renderWidth, renderHeight);

            String statusText = (currentIndex + 1) + "/" + imageFiles.size() + " - " + imageFiles.get(currentIndex).getName();
            String zoomText = "  Zoom: " + Math.round(zoomLevel * 100) + "%";
            // The status line sits 20 pixels above the bottom edge. Zoom is shown relative to the
            // fit size, so 1.21 reads as 121%.
            guiGraphics.m_280137_(this.f_96547_, statusText + zoomText, this.f_96543_ / 2, this.f_96544_ - padding / 2, 0xFFFFFF);
        } else if (!statusMessage.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, statusMessage, this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFF);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the whole texture as one quad through the pose matrix of guiGraphics, so transforms
     * already on its stack apply. Blending is enabled so transparent pixels let the background
     * show through.
     */
    private void renderImage(GuiGraphics guiGraphics, int x, int y, int renderWidth, int renderHeight) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, currentTexture.m_117963_());
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder builder = tesselator.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // Corners go bottom-left, bottom-right, top-right, top-left. Texture coordinate (0,0) is
        // the image's top-left and (1,1) its bottom-right, so the full image stretches over the
        // rectangle.
        builder.m_252986_(matrix, x, y + renderHeight, 0).m_7421_(0, 1).m_5752_();
        builder.m_252986_(matrix, x + renderWidth, y + renderHeight, 0).m_7421_(1, 1).m_5752_();
        builder.m_252986_(matrix, x + renderWidth, y, 0).m_7421_(1, 0).m_5752_();
        builder.m_252986_(matrix, x, y, 0).m_7421_(0, 0).m_5752_();

        BufferUploader.m_231202_(builder.m_231175_());
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Closes through the override below, which frees the texture first.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A) {
            navigate(-1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) {
            navigate(1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_R) {
            // Rescans this viewer's list and also calls reloadImages on the two renderer classes,
            // so one key refreshes all three.
            reloadImages();
            LoliTooltipRenderer.reloadImages();
            LoliPickaxeRangeRenderer.reloadImages();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_O) {
            openLolicardsFolder();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_Z) {
            resetView();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (currentTexture != null) {
            // A zero delta leaves zoom unchanged. Zoom scales about the centred position and the
            // pan offsets are not adjusted, so the point under the cursor drifts while zooming.
            if (delta > 0) {
                zoomLevel *= ZOOM_STEP;
            } else if (delta < 0) {
                zoomLevel /= ZOOM_STEP;
            }
            zoomLevel = Math.max(ZOOM_MIN, Math.min(ZOOM_MAX, zoomLevel));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button starts a drag, and only when an image is loaded. The start point is
        // stored for the first movement delta.
        if (button == 0 && currentTexture != null) {
            isDragging = true;
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDragging && button == 0) {
            // Uses the change since the last recorded position rather than the event's
            // dragX/dragY, and updates that position on every event. The offsets therefore add up
            // to the total mouse travel.
            double deltaX = mouseX - lastMouseX;
            double deltaY = mouseY - lastMouseY;
            offsetX += deltaX;
            offsetY += deltaY;
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Any left-button release ends the drag, even one that did not start here.
            isDragging = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    private void openLolicardsFolder() {
        try {
            if (!lolicardsFolder.exists()) {
                lolicardsFolder.mkdirs();
            }
            // Matches a substring of the lower-cased os.name, so "Mac OS X" contains "mac". Any
            // other system returns without opening anything.
            String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
            String[] cmd;
            if (os.contains("linux")) {
                cmd = new String[]{"xdg-open", lolicardsFolder.getAbsolutePath()};
            } else if (os.contains("windows")) {
                cmd = new String[]{"explorer", lolicardsFolder.getAbsolutePath()};
            } else if (os.contains("mac")) {
                cmd = new String[]{"open", lolicardsFolder.getAbsolutePath()};
            } else {
                return;
            }
            // Starts the program without waiting for it. A launch failure arrives as an
            // IOException and is only logged.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            LoliPickaxe.LOGGER.error("Failed to open lolicards folder", e);
        }
    }

    @Override
    public void m_7379_() {
        // Frees the last loaded texture so it is not left open once the viewer is gone.
        closeCurrentTexture();
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
