// Stand-in host: the client: window, HUD, sound, its player and level, its game directory.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;

    public final File f_91069_;
    public final Gui gui;
    public final GameRenderer f_91063_ = new GameRenderer();
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public final Font f_91062_ = new Font();
    public ClientLevel level;
    private final Window window;
    private final RenderTarget mainRenderTarget;
    private final SoundManager soundManager = new SoundManager();
    private final ClientPacketListener connection = new ClientPacketListener(this);
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91063_.m_109153_());
    /** What the mods registered on the client. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new LinkedHashMap<>();
    public final List<ShaderInstance> shaders = new ArrayList<>();

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        this.window = new Window(854, 480, 2.0);
        this.mainRenderTarget = new RenderTarget(window.m_85441_(), window.m_85442_());
        this.gui = new Gui(this);
    }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }

    public RenderTarget m_91385_() { return mainRenderTarget; }

    public SoundManager m_91106_() { return soundManager; }

    public ClientPacketListener getConnection() { return connection; }

    public TextureManager m_91097_() { return textureManager; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** Opens a screen at the GUI-scaled window size, or closes the open one (null). */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }
}
