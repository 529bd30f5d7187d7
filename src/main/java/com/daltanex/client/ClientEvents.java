/*
 * Wires the mod's client side into Forge. On the mod bus it registers three key mappings, one
 * entity renderer and two block-entity renderers, and four shaders whose loaded instances are
 * handed to the renderer classes. During client setup it registers the container screen, creates a
 * lolicards folder, reloads range images and registers three game-bus handlers. The key handler
 * acts only on a press while an ILoli item is in the main hand: C sends a packet, while G and K
 * open local screens. The render handler cancels drawing for any living entity whose id is in
 * ClientRenderBlacklist.
 */
package com.daltanex.client;

import com.daltanex.client.gui.GUIContainerLoliPickaxe;
import com.daltanex.client.gui.GUILoliSpaceFolding;
import com.daltanex.client.gui.LoliConfigHud;
import com.daltanex.client.render.GlassTooltipShader;
import com.daltanex.client.render.LatticeCubeBlockEntityRenderer;
import com.daltanex.client.render.LoliLightningBoltRenderer;
import com.daltanex.client.render.LoliPickaxeRangeRenderer;
import com.daltanex.client.render.RoundedRectShader;
import com.daltanex.client.render.SkyBallanceBlockEntityRenderer;
import com.daltanex.common.LoliPickaxe;
import com.daltanex.common.block.BlockLoader;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.gui.LoliGUIRegistry;
import com.daltanex.common.item.tool.ILoli;
import com.daltanex.network.LoliPickaxeContainerOpenPacket;
import com.daltanex.network.NetworkHandler;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Bus.MOD delivers the registration and setup events below. Game-time events such as input and
 * rendering go to MinecraftForge.EVENT_BUS instead, which is why clientSetup registers the handler
 * instances there.
 */
@Mod.EventBusSubscriber(modid = "lolipickaxe", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    // Item Mode GUI (C)
    public static final KeyMapping KEY_LOLI_CONTAINER = new KeyMapping(
            "key.lolipickaxe.loli_container",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_C,
            "key.category.lolipickaxe"
    );

    // Config HUD (G)
    public static final KeyMapping KEY_LOLI_CONFIG = new KeyMapping(
            "key.lolipickaxe.loli_config",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_G,
            "key.category.lolipickaxe"
    );

    // Space Folding (K)
    public static final KeyMapping KEY_LOLI_SPACE_FOLDING = new KeyMapping(
            "key.lolipickaxe.loli_space_folding",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_K,
            "key.category.lolipickaxe"
    );

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering here puts the three mappings in the controls screen. C, G and K are only
        // defaults that the player can rebind.
        event.register(KEY_LOLI_CONTAINER);
        event.register(KEY_LOLI_CONFIG);
        event.register(KEY_LOLI_SPACE_FOLDING);
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityLoader.LOLI_LIGHTNING_BOLT.get(), LoliLightningBoltRenderer::new);
        // 注册Lattice Cube BlockEntityRenderer
        event.registerBlockEntityRenderer(BlockLoader.LATTICE_CUBE_BLOCK_ENTITY.get(), LatticeCubeBlockEntityRenderer::new);
        // 注册Sky Ballance BlockEntityRenderer
        event.registerBlockEntityRenderer(BlockLoader.SKY_BALLANCE_BLOCK_ENTITY.get(), SkyBallanceBlockEntityRenderer::new);
    }
    
    /**
     * Each ShaderInstance is built from the resource provider with the given vertex format, and
     * its IOException propagates out of this method. The consumer passed alongside it stores the
     * instance where the matching renderer reads it.
     */
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // 注册Lattice Cube Shader
        event.registerShader(
            new ShaderInstance(
                event.getResourceProvider(),
                new ResourceLocation("lolipickaxe", "lattice_cube"),
                DefaultVertexFormat.f_166851_
            ),
            shader -> LatticeCubeBlockEntityRenderer.LATTICE_CUBE_SHADER = shader
        );
        
        // 注册Sky Ballance Shader
        event.registerShader(
            new ShaderInstance(
                event.getResourceProvider(),
                new ResourceLocation("lolipickaxe", "sky_ballance"),
                DefaultVertexFormat.f_166851_
            ),
            shader -> SkyBallanceBlockEntityRenderer.SKY_BALLANCE_SHADER = shader
        );
        
        // 注册Glass Tooltip Shader
        event.registerShader(
            new ShaderInstance(
                event.getResourceProvider(),
                new ResourceLocation("lolipickaxe", "glass_tooltip"),
                DefaultVertexFormat.f_85817_
            ),
            shader -> GlassTooltipShader.setInstance(shader)
        );
        
        // 注册Rounded Rect Shader
        event.registerShader(
            new ShaderInstance(
                event.getResourceProvider(),
                new ResourceLocation("lolipickaxe", "rounded_rect"),
                DefaultVertexFormat.f_85814_
            ),
            shader -> RoundedRectShader.setInstance(shader)
        );
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main client thread, since setup events can run in
        // parallel with other mods and screen registration is not meant to run concurrently.
        event.enqueueWork(() -> {
            // Register container menu screen
            MenuScreens.m_96206_(
                LoliGUIRegistry.LOLI_PICKAXE_CONTAINER.get(),
                (menu, playerInventory, title) -> new GUIContainerLoliPickaxe(menu, playerInventory, title)
            );
            
            // 创建 lolicards 文件夹
            File lolicardsDir = new File(Minecraft.m_91087_().f_91069_, "lolicards");
            // The folder is only created when absent, so later launches neither recreate it nor
            // log again.
            if (!lolicardsDir.exists()) {
                lolicardsDir.mkdirs();
                LoliPickaxe.LOGGER.info("Created lolicards folder at: {}", lolicardsDir.getAbsolutePath());
            }
            
            // 加载图片资源
            LoliPickaxeRangeRenderer.reloadImages();
        });
        
        // Register key input handlers
        MinecraftForge.EVENT_BUS.register(new KeyInputHandler());
        // These handlers use instance methods, so they are registered as objects on the game event
        // bus, once per client setup.
        MinecraftForge.EVENT_BUS.register(new MouseScrollHandler());
        // CRITICAL: Register render blacklist handler
        MinecraftForge.EVENT_BUS.register(new RenderBlacklistHandler());
    }
    
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
    }
    
    /**
     * 鼠标滚轮事件处理器
     * 手持 ILoli 物品时目前不做任何处理
     */
    public static class MouseScrollHandler {
        @SubscribeEvent
        public void onMouseScroll(InputEvent.MouseScrollingEvent event) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;

            ItemStack stack = mc.f_91074_.m_21205_();
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) return;
        }
    }
    
    /**
     * 按键输入处理器
     * C键 = 物品容器GUI，G键 = 配置HUD，K键 = 空间折叠GUI
     */
    public static class KeyInputHandler {
        @SubscribeEvent
        public void onKeyInput(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            // Returns early unless mc.f_91074_ is present and mc.f_91080_ is null. The held-stack
            // check and the press check follow, so no key does anything unless the stack from
            // m_21205_ is a non-empty ILoli item.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;
            
            ItemStack stack = mc.f_91074_.m_21205_();
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) return;

            // Only the initial press counts. Release and held-key repeat events return here, so
            // holding C sends one packet.
            if (event.getAction() != InputConstants.PRESS) return;

            int key = event.getKey();
            // Comparisons use each mapping's currently bound key, so rebinding takes effect.
            // Because of the else-if chain, if two mappings share a key, only the earliest one
            // here fires.
            if (key == KEY_LOLI_CONTAINER.getKey().m_84873_()) {
                // Open complex item GUI (C)
                int slotIndex = mc.f_91074_.m_150109_().f_35977_;
                // Unlike G and K, this branch opens nothing locally. It only sends the slot index
                // read from f_35977_ to the server inside LoliPickaxeContainerOpenPacket.
                NetworkHandler.INSTANCE.sendToServer(new LoliPickaxeContainerOpenPacket(slotIndex));
            } else if (key == KEY_LOLI_CONFIG.getKey().m_84873_()) {
                // Open lightweight Config HUD (G)
                mc.m_91152_(new LoliConfigHud(stack));
            } else if (key == KEY_LOLI_SPACE_FOLDING.getKey().m_84873_()) {
                // Open space folding GUI (K)
                mc.m_91152_(new GUILoliSpaceFolding(mc.f_91074_));
            }
        }
    }
        /**
     * 渲染黑名单事件处理器
     * CRITICAL: 隐藏被标记的实体
     */
    public static class RenderBlacklistHandler {
        @SubscribeEvent
        public void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
            // 直接检查实体ID
            if (ClientRenderBlacklist.contains(event.getEntity().m_19879_())) {
                // Cancelling the Pre event skips drawing that living entity for this frame, so an
                // id in the blacklist stays hidden every frame until it is removed.
                event.setCanceled(true);
            }
        }
    }
    }
