/*
 * Draws client-side visuals after the particle stage while the player holds an ILoli item in
 * either hand. It draws an eased wireframe around the block range of the targeted block, and,
 * while player.m_6144_() is true, an eased wireframe around the kill range of the player's block
 * plus image cards over living entities in that range. Both wireframes build a block-aligned
 * target box, move a static box toward it with lerpBox, snap it using centerDistanceSq and draw it
 * with renderRoundedBox. Cards are read from a lolicards folder through reloadImages,
 * loadImageInfo and readImage, cached per file, and one random card is kept for each stretch of
 * m_6144_() being true.
 */
package com.daltanex.client.render;

import com.daltanex.client.ClientRenderBlacklist;
import com.daltanex.common.LoliPickaxe;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.ILoli;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * 渲染LoliPickaxe范围的线框
 */
@Mod.EventBusSubscriber(modid = "lolipickaxe", value = { Dist.CLIENT })
public class LoliPickaxeRangeRenderer {
    // Each corner arc is split into this many straight segments, so it has 9 points and 16
    // vertices. A box has 24 arcs, which gives 384 arc vertices plus 24 vertices for the 12 edges.
    private static final int ARC_SEGMENTS = 8;
    /** 角弧线的最大半径 */
    private static final float MAX_CORNER_RADIUS = 0.3f;
    /** 角弧线占范围最小边长的比例 */
    private static final float CORNER_RATIO = 0.08f;
    /** lerp插值系数，值越大移动越快（0=不动，1=瞬间到位） */
    private static final float LERP_SPEED = 0.35f;
    /** 平滑后的包围盒（方块范围） */
    private static AABB smoothBox = null;
    /** 上一次跟踪的目标方块位置 */
    private static BlockPos lastTarget = null;
    /** 平滑后的击杀范围包围盒 */
    private static AABB smoothKillBox = null;
    /** 上一次跟踪的玩家位置 */
    private static BlockPos lastKillCenter = null;
    // ==================== 蹲下贴图叠加 ====================
    private static final Set<String> SUPPORTED_EXTENSIONS = Set.of(
        ".png", ".jpg", ".jpeg", ".bmp", ".gif", ".tga"
    );
    // Resolved on the first reloadImages call that has a Minecraft instance, then kept for every
    // later rescan.
    private static File lolicardsFolder = null;
    // Holds a registered card texture together with its pixel size; the width and height are read
    // before the image is wrapped, and the overlay uses them for the aspect ratio.
    private static class ImageInfo {
        final ResourceLocation textureId;
        final DynamicTexture texture;
        final int width;
        final int height;
        ImageInfo(ResourceLocation id, DynamicTexture tex, int w, int h) {
            this.textureId = id;
            this.texture = tex;
            this.width = w;
            this.height = h;
        }
    }
    // Card files sorted by name; this list is the pool that the random pick draws from, and it
    // stays empty until a scan finds matching files.
    private static final List<File> imageFiles = new ArrayList<>();
    // Holds only files that loaded successfully; a failed load stores nothing, so that file is
    // tried again the next time it is picked.
    private static final Map<File, ImageInfo> imageCache = new HashMap<>();
    private static final Random random = new Random();
    // Holds the sneak state of the previous frame; a change from false to true is what triggers a
    // new random card.
    private static boolean wasSneaking = false;
    // The card picked for the current sneak; it is cleared when the sneak ends and whenever the
    // images are reloaded.
    private static File currentImageFile = null;
    private static ImageInfo currentImageInfo = null;

    /**
     * 渲染事件监听
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per stage every frame, so without this filter the box would be
        // drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) {
            return;
        }
        // 获取主手或副手中的 LoliPickaxe
        ItemStack stack = player.m_21205_();
        // The main-hand stack is tried first and the off-hand stack only when the first is empty
        // or not an ILoli; the off hand never overrides the main hand.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) {
            stack = player.m_21206_();
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) {
                return;
            }
        }
        ILoli loli = (ILoli) stack.m_41720_();
        int range = loli.getRange(stack);
        // A range of zero or less draws nothing and leaves smoothBox where it was, so the next
        // valid frame eases from the old position.
        if (range <= 0) {
            return;
        }
        // 获取玩家正在看的方块
        var hit = mc.f_91077_;
        // A block result can also describe a miss, so both the class and the result type have to
        // match before its position counts as a target.
        if (!(hit instanceof BlockHitResult blockHit)) {
            return;
        }
        if (blockHit.m_6662_() != HitResult.Type.BLOCK) {
            return;
        }
        // The box covers range blocks on every side plus the target block itself; the +1 on the
        // max side reaches the far face of the last block. For example, target (10,64,-5) with
        // range 2 gives (8,62,-7) to (13,67,-2), which is 5 blocks per side.
        BlockPos target = blockHit.m_82425_();
        // 检查方块是否是空气
        if (player.m_9236_().m_8055_(target).m_60795_()) {
            return;
        }
        // 计算目标范围（对齐方块格子边界）
        AABB targetBox = new AABB(
            target.m_123341_() - range, target.m_123342_() - range, target.m_123343_() - range,
            target.m_123341_() + range + 1, target.m_123342_() + range + 1, target.m_123343_() + range + 1
        );
        // 目标方块变化时记录新位置，smoothBox 从当前位置平滑移动过去
        if (smoothBox == null || lastTarget == null || !lastTarget.equals(target)) {
            if (smoothBox == null) {
                // On the first frame the box starts directly on the target, so nothing slides in
                // from the world origin.
                smoothBox = targetBox; // 首次直接用目标位置
            }
            // Only the first frame changes smoothBox here; after that, the easing below runs every
            // frame whether or not the target moved.
            lastTarget = target;
        }
        // 每帧 lerp 向目标靠拢
        smoothBox = lerpBox(smoothBox, targetBox, LERP_SPEED);
        // 接近目标时吸附到位
        if (centerDistanceSq(smoothBox, targetBox) < 0.01) {
            // The snap checks centers only, and the threshold 0.01 is a squared distance, so it
            // means 0.1 blocks. From a 1-block gap, each frame keeps 65% of the gap (0.65, 0.42, …
            // 0.075), so the snap happens on the sixth frame. A range change with an unchanged
            // center snaps the size at once.
            smoothBox = targetBox;
        }
        // The box is drawn even while it is still moving, so what the player sees is the eased
        // box, not the exact range.
        renderRoundedBox(event.getPoseStack(), event.getCamera(), smoothBox);
    }

    // ==================== 击杀范围渲染 ====================

    /**
     * 渲染击杀范围包围盒事件监听
     * 检测玩家是否蹲下、主手或副手持有 ILoli 物品、对应开关开启时，渲染击杀范围
     */
    @SubscribeEvent
    public static void onRenderKillRange(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) {
            return;
        }
        // 检测玩家是否在蹲下
        if (!player.m_6144_()) {
            // 没蹲下，重置状态
            smoothKillBox = null;
            // Clearing both here means the next sneak starts the box right on the player instead
            // of sliding it from where the last sneak ended. The other early returns below keep
            // the old box.
            lastKillCenter = null;
            return;
        }
        // 获取主手或副手中的 ILoli 物品
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) {
            stack = player.m_21206_();
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) {
                return;
            }
        }
        // 检查 loliPickaxeKillRangeEntity 开关
        boolean killRangeEnabled = ConfigLoader.getBoolean(stack, "loliPickaxeKillRangeEntity");
        // Both switches are read from the held stack and must both be true; turning either off
        // hides the box but does not reset its eased position.
        if (!killRangeEnabled) {
            return;
        }
        // 检查 loliPickaxeShowKillRangeBox 开关
        boolean showBox = ConfigLoader.getBoolean(stack, "loliPickaxeShowKillRangeBox");
        if (!showBox) {
            return;
        }
        // 获取击杀范围（复用 loliPickaxeKillRange）
        int range = ConfigLoader.getInt(stack, "loliPickaxeKillRange");
        if (range <= 0) {
            return;
        }
        // 以玩家位置为中心的包围盒
        BlockPos playerPos = player.m_20183_();
        // The box uses the same layout as the block range but centres on the player's block, so
        // range 3 spans 7 blocks per axis and shifts only when the player crosses a block
        // boundary.
        AABB targetBox = new AABB(
            playerPos.m_123341_() - range, playerPos.m_123342_() - range, playerPos.m_123343_() - range,
            playerPos.m_123341_() + range + 1, playerPos.m_123342_() + range + 1, playerPos.m_123343_() + range + 1
        );
        // 如果玩家移动了，用 lerp 平滑跟随
        if (smoothKillBox == null || lastKillCenter == null || !lastKillCenter.equals(playerPos)) {
            if (smoothKillBox == null) {
                smoothKillBox = targetBox;
            }
            lastKillCenter = playerPos;
        }
        // 每帧 lerp 向目标靠拢
        smoothKillBox = lerpBox(smoothKillBox, targetBox, LERP_SPEED);
        // 接近目标时吸附到位
        if (centerDistanceSq(smoothKillBox, targetBox) < 0.01) {
            smoothKillBox = targetBox;
        }
        renderRoundedBox(event.getPoseStack(), event.getCamera(), smoothKillBox);
    }

    // ==================== 贴图叠加渲染（蹲下） ====================

    @SubscribeEvent
    public static void onRenderEntityOverlays(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) {
            // Resetting here makes the next valid frame count as a fresh sneak and pick a new
            // card.
            wasSneaking = false;
            return;
        }
        // 检测蹲下状态变化
        boolean isSneaking = player.m_6144_();
        if (!isSneaking) {
            // The card choice is dropped only when a sneak ends, so each new sneak draws again.
            if (wasSneaking) {
                currentImageFile = null;
                currentImageInfo = null;
            }
            wasSneaking = false;
            return;
        }
        // 获取主手或副手中的 ILoli 物品
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) {
            stack = player.m_21206_();
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) {
                // Each early return stores the current state, so a sneak that starts before these
                // checks pass does not count as new once they pass; the card picked earlier in it
                // stays.
                wasSneaking = isSneaking;
                return;
            }
        }
        // 检查 loliPickaxeKillRangeEntity 开关
        boolean killRangeEnabled = ConfigLoader.getBoolean(stack, "loliPickaxeKillRangeEntity");
        if (!killRangeEnabled) {
            wasSneaking = isSneaking;
            return;
        }
        // 检查 loliPickaxeShowCardOverlay 开关
        boolean showCardOverlay = ConfigLoader.getBoolean(stack, "loliPickaxeShowCardOverlay");
        if (!showCardOverlay) {
            wasSneaking = isSneaking;
            return;
        }
        int range = ConfigLoader.getInt(stack, "loliPickaxeKillRange");
        if (range <= 0) {
            wasSneaking = isSneaking;
            return;
        }
        // 扫描图片目录
        if (imageFiles.isEmpty()) {
            // The folder is rescanned only while the pool is empty; an empty or missing folder is
            // therefore scanned again on every frame that reaches here.
            reloadImages();
            if (imageFiles.isEmpty()) {
                wasSneaking = isSneaking;
                return;
            }
        }
        // 蹲下刚开始时随机选一张
        if (!wasSneaking || currentImageFile == null || currentImageInfo == null) {
            // The pick is uniform over the sorted pool. It runs on a new sneak, and also on every
            // frame while the previous pick failed to load, since that leaves currentImageInfo
            // null.
            currentImageFile = imageFiles.get(random.nextInt(imageFiles.size()));
            currentImageInfo = imageCache.get(currentImageFile);
            if (currentImageInfo == null) {
                // loadImageInfo returns the cached entry or tries a fresh load, and it yields null
                // when the file cannot be read as an image.
                currentImageInfo = loadImageInfo(currentImageFile);
            }
        }
        wasSneaking = isSneaking;
        // wasSneaking is already true at this point, but the null card makes the check above pick
        // again on the next frame.
        if (currentImageInfo == null) {
            return;
        }
        // 收集击杀范围内的实体
        AABB aabb = new AABB(
            player.m_20185_() - range, player.m_20186_() - range, player.m_20189_() - range,
            player.m_20185_() + range, player.m_20186_() + range, player.m_20189_() + range
        );
        // This search box centres on the exact player position and spans 2*range per axis, unlike
        // the block-aligned kill box drawn by onRenderKillRange.
        List<LivingEntity> entityList;
        boolean toAll = ConfigLoader.getBoolean(stack, "loliPickaxeValidToAllEntity");
        if (toAll) {
            entityList = player.m_9236_().m_45976_(LivingEntity.class, aabb);
        } else {
            entityList = new ArrayList<>(player.m_9236_().m_45976_(LivingEntity.class, aabb));
        }
        // 过滤：若不攻击友善生物，移除友善生物
        boolean toAmity = ConfigLoader.getBoolean(stack, "loliPickaxeValidToAmityEntity");
        // With the switch off, players, armor stands, ambient creatures and any Mob not
        // implementing Enemy are removed. Enemy mobs and living entities outside these types stay.
        if (!toAmity) {
            entityList.removeIf(en -> en instanceof Player
                    || en instanceof ArmorStand
                    || en instanceof AmbientCreature
                    || (en instanceof Mob && !(en instanceof Enemy)));
        }
        // 排除玩家自身
        entityList.remove(player);
        // 排除黑名单中的实体
        entityList.removeIf(en -> ClientRenderBlacklist.contains(en.m_19879_()));
        // The return comes before any render state is changed and before the builder starts, so
        // nothing needs restoring on this path.
        if (entityList.isEmpty()) {
            return;
        }
        // 设置渲染状态并渲染
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        float partialTick = event.getPartialTick();
        // Width over height of the card in pixels; for example, a 64×32 image gives 2, so every
        // quad is twice as wide as it is tall.
        float aspectRatio = (float) currentImageInfo.width / currentImageInfo.height;
        // Culling is off so the quad shows from both sides. Depth test and depth writes are off so
        // cards draw through walls without hiding anything behind them. These settings are undone
        // in reverse order after the draw.
        GlStateManager._disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, currentImageInfo.texture.m_117963_());
        // All entities are written into one builder and sent in a single upload after the loop, so
        // every card shares the texture bound just above.
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        PoseStack poseStack = event.getPoseStack();
        for (LivingEntity entity : entityList) {
            // Previous and current coordinates are blended by partialTick for smooth motion
            // between ticks, and the camera position is subtracted because the pose stack is
            // camera-relative.
            double x = lerpD(entity.f_19790_, entity.m_20185_(), partialTick) - camPos.f_82479_;
            double y = lerpD(entity.f_19791_, entity.m_20186_(), partialTick)
                    + entity.m_20206_() + 0.3 - camPos.f_82480_;
            double z = lerpD(entity.f_19792_, entity.m_20189_(), partialTick) - camPos.f_82481_;
            // For example, m_20206_() of 1.8 gives a quad 2.16 high, and with an aspect of 2 it is
            // 4.32 wide. The anchor sits 0.3 above the value added in y.
            float quadHeight = entity.m_20206_() * 1.2f;
            float quadWidth = quadHeight * aspectRatio;
            // Push and pop keep each entity's translate, rotate and scale from carrying over to
            // the next entity.
            poseStack.m_85836_();
            poseStack.m_85837_(x, y, z);
            poseStack.m_252781_(mc.m_91290_().m_253208_());
            // The unit quad spans -0.5..0.5, so this scale makes it quadWidth by quadHeight
            // centred on the anchor. The negative x and y factors mirror it on both of those axes.
            poseStack.m_85841_(-quadWidth, -quadHeight, quadWidth);
            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            // The corners are paired with 0/1 values in the same order, so the whole image
            // stretches once over the quad.
            builder.m_252986_(matrix, -0.5f, -0.5f, 0).m_7421_(0, 0).m_5752_();
            builder.m_252986_(matrix, 0.5f, -0.5f, 0).m_7421_(1, 0).m_5752_();
            builder.m_252986_(matrix, 0.5f, 0.5f, 0).m_7421_(1, 1).m_5752_();
            builder.m_252986_(matrix, -0.5f, 0.5f, 0).m_7421_(0, 1).m_5752_();
            poseStack.m_85849_();
        }
        // This ends the builder started before the loop; at least one entity is always present
        // here, because an empty list returned earlier.
        BufferUploader.m_231202_(builder.m_231175_());
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        GlStateManager._enableCull();
    }
    // Linear blend: t=0 gives a, t=1 gives b, and t=0.5 gives the midpoint.
    private static double lerpD(double a, double b, float t) {
        return a + (b - a) * t;
    }
    // ==================== 贴图扫描与加载 ====================

    public static void reloadImages() {
        // Each cached texture id is passed to m_118513_ before the cache is emptied, so rescanning
        // does not keep ids registered by an earlier scan.
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.m_91097_() != null) {
            for (ImageInfo info : imageCache.values()) {
                mc.m_91097_().m_118513_(info.textureId);
            }
        }
        imageCache.clear();
        imageFiles.clear();
        currentImageFile = null;
        currentImageInfo = null;
        if (lolicardsFolder == null) {
            if (mc == null) return;
            lolicardsFolder = new File(mc.f_91069_, "lolicards");
        }
        // A missing folder is created and the scan ends with an empty pool; files added later are
        // picked up by a later scan.
        if (!lolicardsFolder.exists()) {
            lolicardsFolder.mkdirs();
            return;
        }
        // Extensions match regardless of case, so "CARD.PNG" is accepted; matching a name does not
        // guarantee the contents decode.
        File[] files = lolicardsFolder.listFiles((dir, name) -> {
            String lower = name.toLowerCase(Locale.ROOT);
            return SUPPORTED_EXTENSIONS.stream().anyMatch(lower::endsWith);
        });
        if (files != null && files.length > 0) {
            imageFiles.addAll(Arrays.asList(files));
            // Sorting fixes the load order, so the numeric prefix in each texture id follows
            // alphabetical order among the files that load.
            imageFiles.sort(Comparator.comparing(File::getName));
            for (File file : imageFiles) {
                // Every file is loaded during the scan, so the first card pick usually finds its
                // entry already cached.
                loadImageInfo(file);
            }
        }
    }

    private static ImageInfo loadImageInfo(File file) {
        // computeIfAbsent stores nothing when the function returns null, so a failing file is
        // logged and retried on later calls instead of being remembered.
        return imageCache.computeIfAbsent(file, f -> {
            try (InputStream in = Files.newInputStream(f.toPath())) {
                NativeImage nativeImage = readImage(in);
                // The size is read from the decoded image before it is handed to DynamicTexture,
                // which then holds it.
                int w = nativeImage.m_84982_();
                int h = nativeImage.m_85084_();
                DynamicTexture texture = new DynamicTexture(nativeImage);
                // The name is lower-cased and every character other than a letter, digit,
                // underscore, dot or hyphen becomes an underscore. The cache's size in front keeps
                // names that end up alike apart, so "Card 1.png" gives lolicard/0_card_1.png.
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    "lolipickaxe", "lolicard/" + imageCache.size() + "_"
                        + f.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_")
                );
                // The id is registered before the entry is returned, so the texture exists before
                // the overlay ever binds it.
                Minecraft.m_91087_().m_91097_().m_118495_(id, texture);
                return new ImageInfo(id, texture, w, h);
            } catch (IOException e) {
                LoliPickaxe.LOGGER.error("Failed to load image: {}", f.getName(), e);
                return null;
            }
        });
    }

    /**
     * Reads a card in any format ImageIO reads (PNG, JPEG, BMP, GIF) by handing it to the game's
     * reader as PNG, the one format that reader takes. Anything else throws IOException.
     */
    public static NativeImage readImage(InputStream in) throws IOException {
        // ImageIO.read returns null when no installed reader accepts the data; that case becomes
        // an IOException, which loadImageInfo logs.
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Unsupported image format");
        // The decoded image is re-encoded as PNG in memory and read back, so every accepted format
        // reaches NativeImage in the one form it is given here. The caller's try block closes the
        // input stream.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return NativeImage.m_85058_(new ByteArrayInputStream(png.toByteArray()));
    }

    // ==================== AABB 工具方法 ====================

    private static AABB lerpBox(AABB a, AABB b, float t) {
        // Each of the six bounds moves the fraction t of its remaining gap; for example, minX 0
        // toward 10 with t=0.35 becomes 3.5, then 5.775 on the next frame.
        return new AABB(
            a.f_82288_ + (b.f_82288_ - a.f_82288_) * t,
            a.f_82289_ + (b.f_82289_ - a.f_82289_) * t,
            a.f_82290_ + (b.f_82290_ - a.f_82290_) * t,
            a.f_82291_ + (b.f_82291_ - a.f_82291_) * t,
            a.f_82292_ + (b.f_82292_ - a.f_82292_) * t,
            a.f_82293_ + (b.f_82293_ - a.f_82293_) * t
        );
    }

    // Squared distance between the two box centers, with no square root. For example, boxes
    // (0,0,0)-(2,2,2) and (1,0,0)-(3,2,2) have centers 1 apart in x, so the result is 1.
    private static double centerDistanceSq(AABB a, AABB b) {
        double cx1 = (a.f_82288_ + a.f_82291_) * 0.5;
        double cy1 = (a.f_82289_ + a.f_82292_) * 0.5;
        double cz1 = (a.f_82290_ + a.f_82293_) * 0.5;
        double cx2 = (b.f_82288_ + b.f_82291_) * 0.5;
        double cy2 = (b.f_82289_ + b.f_82292_) * 0.5;
        double cz2 = (b.f_82290_ + b.f_82293_) * 0.5;
        double dx = cx1 - cx2, dy = cy1 - cy2, dz = cz1 - cz2;
        return dx * dx + dy * dy + dz * dz;
    }

    // ==================== 线框渲染 ====================

    /**
     * 使用线段渲染类型绘制彩虹色圆角线框
     */
    private static void renderRoundedBox(PoseStack poseStack, Camera camera, AABB box) {
        Minecraft mc = Minecraft.m_91087_();
        // Vertices go into the shared buffer for this render type and are flushed by the end-batch
        // call at the bottom of this method.
        VertexConsumer consumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
        Vec3 camPos = camera.m_90583_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // 相对于相机的坐标
        float x1 = (float) (box.f_82288_ - camPos.f_82479_);
        float y1 = (float) (box.f_82289_ - camPos.f_82480_);
        float z1 = (float) (box.f_82290_ - camPos.f_82481_);
        float x2 = (float) (box.f_82291_ - camPos.f_82479_);
        float y2 = (float) (box.f_82292_ - camPos.f_82480_);
        float z2 = (float) (box.f_82293_ - camPos.f_82481_);
        float boxW = x2 - x1;
        float boxH = y2 - y1;
        float boxD = z2 - z1;
        // The radius is 8% of the shortest side, capped at 0.3. Range 1 gives 3-block sides and r
        // = 0.24; range 2 gives 5-block sides, 0.4, capped to 0.3.
        float r = Math.min(MAX_CORNER_RADIUS, Math.min(Math.min(boxW, boxH), boxD) * CORNER_RATIO);
        // 彩虹颜色
        long time = System.currentTimeMillis();
        // The hue advances 1 degree every 10 ms, so the colour runs through the full cycle every
        // 3.6 seconds; the same colour is used for every vertex in the frame.
        int hue = (int) ((time / 10) % 360);
        // HSBtoRGB sets the top byte to 0xFF; masking removes it before the three channels are
        // shifted out and scaled to 0..1.
        int color = Color.HSBtoRGB(hue / 360f, 1f, 1f) & 0xFFFFFF;
        float red = ((color >> 16) & 0xFF) / 255f;
        float green = ((color >> 8) & 0xFF) / 255f;
        float blue = (color & 0xFF) / 255f;
        // ===== 12 条直线边（各端点内缩 r） =====
        straightX(consumer, matrix, x1 + r, x2 - r, y1, z1, red, green, blue);
        straightX(consumer, matrix, x1 + r, x2 - r, y1, z2, red, green, blue);
        straightX(consumer, matrix, x1 + r, x2 - r, y2, z1, red, green, blue);
        straightX(consumer, matrix, x1 + r, x2 - r, y2, z2, red, green, blue);
        straightY(consumer, matrix, x1, y1 + r, y2 - r, z1, red, green, blue);
        straightY(consumer, matrix, x1, y1 + r, y2 - r, z2, red, green, blue);
        straightY(consumer, matrix, x2, y1 + r, y2 - r, z1, red, green, blue);
        straightY(consumer, matrix, x2, y1 + r, y2 - r, z2, red, green, blue);
        straightZ(consumer, matrix, x1, y1, z1 + r, z2 - r, red, green, blue);
        straightZ(consumer, matrix, x1, y2, z1 + r, z2 - r, red, green, blue);
        straightZ(consumer, matrix, x2, y1, z1 + r, z2 - r, red, green, blue);
        straightZ(consumer, matrix, x2, y2, z1 + r, z2 - r, red, green, blue);
        // ===== 8 个角 × 3 个轴平面的圆弧 =====
        for (int ix = 0; ix < 2; ix++) {
            // For each corner, dx, dy and dz point inward along every axis, and the arc helpers
            // use them to put the arc centers inside the box.
            float cx = (ix == 0) ? x1 : x2;
            float dx = (ix == 0) ? 1f : -1f;
            for (int iy = 0; iy < 2; iy++) {
                float cy = (iy == 0) ? y1 : y2;
                float dy = (iy == 0) ? 1f : -1f;
                for (int iz = 0; iz < 2; iz++) {
                    float cz = (iz == 0) ? z1 : z2;
                    float dz = (iz == 0) ? 1f : -1f;
                    // XY 平面弧
                    arcXY(consumer, matrix, cx, cy, cz, dx, dy, r, red, green, blue);
                    // XZ 平面弧
                    arcXZ(consumer, matrix, cx, cy, cz, dx, dz, r, red, green, blue);
                    // YZ 平面弧
                    arcYZ(consumer, matrix, cx, cy, cz, dy, dz, r, red, green, blue);
                }
            }
        }
        // Ends the batch for the same render type used above, so the lines are drawn before the
        // event returns.
        mc.m_91269_().m_110104_().m_109912_(RenderType.m_110504_());
    }

    // ==================== 直线绘制（沿 X/Y/Z 轴方向） ====================

    private static void straightX(VertexConsumer c, Matrix4f m, float x0, float x1, float y, float z,
                                   float r, float g, float b) {
        // One segment is two vertices. The normal is set to the edge direction, which is the same
        // rule the arcs use.
        c.m_252986_(m, x0, y, z).m_85950_(r, g, b, 1.0f).m_5601_(1, 0, 0).m_5752_();
        c.m_252986_(m, x1, y, z).m_85950_(r, g, b, 1.0f).m_5601_(1, 0, 0).m_5752_();
    }

    // Same two-vertex segment as straightX, running along Y with normal (0,1,0).
    private static void straightY(VertexConsumer c, Matrix4f m, float x, float y0, float y1, float z,
                                   float r, float g, float b) {
        c.m_252986_(m, x, y0, z).m_85950_(r, g, b, 1.0f).m_5601_(0, 1, 0).m_5752_();
        c.m_252986_(m, x, y1, z).m_85950_(r, g, b, 1.0f).m_5601_(0, 1, 0).m_5752_();
    }

    // Same two-vertex segment as straightX, running along Z with normal (0,0,1).
    private static void straightZ(VertexConsumer c, Matrix4f m, float x, float y, float z0, float z1,
                                   float r, float g, float b) {
        c.m_252986_(m, x, y, z0).m_85950_(r, g, b, 1.0f).m_5601_(0, 0, 1).m_5752_();
        c.m_252986_(m, x, y, z1).m_85950_(r, g, b, 1.0f).m_5601_(0, 0, 1).m_5752_();
    }

    // ==================== 圆弧绘制（XY 平面） ====================

    /**
     * XY 平面上的角弧线
     * 圆心在 (centerX, centerY)，从 (-dy*90°) 到角落方向
     * 
     * @param cx       角点 X
     * @param cy       角点 Y
     * @param fixedZ   固定的 Z 坐标（弧所在平面）
     * @param dx       X 方向符号 (+1 或 -1)
     * @param dy       Y 方向符号 (+1 或 -1)
     * @param radius   弧线半径
     */
    private static void arcXY(VertexConsumer c, Matrix4f m, float cx, float cy, float fixedZ,
                               float dx, float dy, float radius, float r, float g, float b) {
        // 圆心
        float centerX = cx + dx * radius;
        // The center sits r inward from the corner on both axes, so the arc touches the inset ends
        // of the X edge and the Y edge at that corner.
        float centerY = cy + dy * radius;
        // 起始角：(-dy) * 90°
        double startA = -dy * Math.PI / 2;
        // 结束角：拐向 X 方向延伸的线
        double endA = dx > 0 ? Math.PI : 0;
        // 计算圆弧扫过的角度（选最短路径）
        double sweep = endA - startA;
        // The raw difference is wrapped into -π..π so that every corner sweeps one quarter turn.
        // For corner (x1,y1) with dx=dy=1, start -π/2 and end π give 3π/2, which wraps to -π/2.
        if (sweep > Math.PI) sweep -= 2.0 * Math.PI;
        if (sweep < -Math.PI) sweep += 2.0 * Math.PI;
        // 共 ARC_SEGMENTS+1 个点（含起点和终点），相邻点连成线段
        float prevX = (float) (centerX + radius * Math.cos(startA));
        float prevY = (float) (centerY + radius * Math.sin(startA));
        // Each step walks from the previous point to the next and emits both as one segment, so
        // the points are continuous and each interior point appears twice.
        for (int i = 1; i <= ARC_SEGMENTS; i++) {
            double angle = startA + sweep * i / ARC_SEGMENTS;
            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY + radius * Math.sin(angle));
            // 法线取相邻两点的方向（线段方向）
            float nx = x - prevX, ny = y - prevY;
            float len = (float) Math.sqrt(nx * nx + ny * ny);
            // When the radius is 0, both points coincide and the length is 0; the guard then
            // leaves the normal at (0,0,0) instead of dividing by zero.
            if (len > 0) { nx /= len; ny /= len; }
            // 两个顶点构成一条线段
            c.m_252986_(m, prevX, prevY, fixedZ).m_85950_(r, g, b, 1.0f).m_5601_(nx, ny, 0).m_5752_();
            c.m_252986_(m, x, y, fixedZ).m_85950_(r, g, b, 1.0f).m_5601_(nx, ny, 0).m_5752_();
            prevX = x; prevY = y;
        }
    }

    /**
     * XZ 平面上的角弧线
     */
    private static void arcXZ(VertexConsumer c, Matrix4f m, float cx, float cy, float cz,
                               float dx, float dz, float radius, float r, float g, float b) {
        // Same construction as arcXY in the plane y = cy, with X taking the cosine and Z the sine;
        // it joins the X edge and the Z edge at that corner.
        float centerX = cx + dx * radius;
        float centerZ = cz + dz * radius;
        double startA = -dz * Math.PI / 2;
        double endA = dx > 0 ? Math.PI : 0;
        double sweep = endA - startA;
        // The same wrap as in arcXY keeps the sweep at a quarter turn for all four sign pairs of
        // dx and dz.
        if (sweep > Math.PI) sweep -= 2.0 * Math.PI;
        if (sweep < -Math.PI) sweep += 2.0 * Math.PI;
        float prevX = (float) (centerX + radius * Math.cos(startA));
        float prevZ = (float) (centerZ + radius * Math.sin(startA));
        // Points and normals follow the arcXY loop, and the normal's y stays 0 because the arc
        // never leaves its plane.
        for (int i = 1; i <= ARC_SEGMENTS; i++) {
            double angle = startA + sweep * i / ARC_SEGMENTS;
            float x = (float) (centerX + radius * Math.cos(angle));
            float z = (float) (centerZ + radius * Math.sin(angle));
            float nx = x - prevX, nz = z - prevZ;
            float len = (float) Math.sqrt(nx * nx + nz * nz);
            if (len > 0) { nx /= len; nz /= len; }
            c.m_252986_(m, prevX, cy, prevZ).m_85950_(r, g, b, 1.0f).m_5601_(nx, 0, nz).m_5752_();
            c.m_252986_(m, x, cy, z).m_85950_(r, g, b, 1.0f).m_5601_(nx, 0, nz).m_5752_();
            prevX = x; prevZ = z;
        }
    }

    /**
     * YZ 平面上的角弧线
     */
    private static void arcYZ(VertexConsumer c, Matrix4f m, float cx, float cy, float cz,
                               float dy, float dz, float radius, float r, float g, float b) {
        // Same construction as arcXY in the plane x = cx, with Y taking the cosine and Z the sine;
        // it joins the Y edge and the Z edge at that corner.
        float centerY = cy + dy * radius;
        float centerZ = cz + dz * radius;
        double startA = -dz * Math.PI / 2;
        double endA = dy > 0 ? Math.PI : 0;
        double sweep = endA - startA;
        // The wrap keeps the sweep at a quarter turn. For example, dy=dz=1 gives start -π/2 and
        // end π, so -π/2 after wrapping.
        if (sweep > Math.PI) sweep -= 2.0 * Math.PI;
        if (sweep < -Math.PI) sweep += 2.0 * Math.PI;
        float prevY = (float) (centerY + radius * Math.cos(startA));
        float prevZ = (float) (centerZ + radius * Math.sin(startA));
        for (int i = 1; i <= ARC_SEGMENTS; i++) {
            double angle = startA + sweep * i / ARC_SEGMENTS;
            float y = (float) (centerY + radius * Math.cos(angle));
            float z = (float) (centerZ + radius * Math.sin(angle));
            float ny = y - prevY, nz = z - prevZ;
            float len = (float) Math.sqrt(ny * ny + nz * nz);
            // The same zero-length guard as in arcXY applies when r is 0, which happens when a
            // side of the box is 0.
            if (len > 0) { ny /= len; nz /= len; }
            c.m_252986_(m, cx, prevY, prevZ).m_85950_(r, g, b, 1.0f).m_5601_(0, ny, nz).m_5752_();
            c.m_252986_(m, cx, y, z).m_85950_(r, g, b, 1.0f).m_5601_(0, ny, nz).m_5752_();
            prevY = y; prevZ = z;
        }
    }
}
