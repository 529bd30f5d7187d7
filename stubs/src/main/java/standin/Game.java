// Stand-in host: one JVM playing both sides, as the integrated server does: the client
// (Minecraft, its level and player) is made first, then the mods load, then the server starts
// with two levels and one player whose connection leads to the client. Its methods are the
// player's and the game's inputs.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import org.lwjgl.opengl.GL11;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class Game {
    public static final EntityType<Mob> ZOMBIE = EntityType.Builder.<Mob>m_20704_(HostileMob::new, MobCategory.MONSTER).m_20712_("zombie");
    public static final EntityType<Mob> PIG = EntityType.Builder.<Mob>m_20704_(Mob::new, MobCategory.CREATURE).m_20699_(0.9f, 0.9f).m_20712_("pig");
    public static final EntityType<ArmorStand> ARMOR_STAND = EntityType.Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5f, 1.975f).m_20712_("armor_stand");
    public static final EntityType<ItemEntity> ITEM = EntityType.Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("item");
    public static final Item ROTTEN_FLESH = new Item(new Item.Properties());
    public static final Item STONE_ITEM = new BlockItem(Blocks.STONE, new Item.Properties());
    public static final EntityType<Player> PLAYER = EntityType.Builder.<Player>m_20704_(
            (t, l) -> l instanceof ServerLevel s ? new ServerPlayer(t, s) : new LocalPlayer(t, (ClientLevel) l),
            MobCategory.MISC).m_20712_("player");

    private static Game current;

    public final Minecraft client;
    public final MinecraftServer server;
    public final ServerPlayer player;

    private Game(File gameDir) throws IOException {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"), ZOMBIE);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "pig"), PIG);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "armor_stand"), ARMOR_STAND);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "item"), ITEM);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), PLAYER);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "stone"), Blocks.STONE);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "stone"), STONE_ITEM);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "rotten_flesh"), ROTTEN_FLESH);
        client = new Minecraft(gameDir);
        ModLoader.loadMods();

        RegistryAccess registries = new RegistryAccess();
        loadDamageTypes(registries);
        server = new MinecraftServer();
        server.addLevel(new ServerLevel(server, Level.OVERWORLD, registries));
        server.addLevel(new ServerLevel(server, Level.NETHER, registries));

        client.level = new ClientLevel(Level.OVERWORLD, registries);
        player = (ServerPlayer) PLAYER.m_20615_(server.overworld());
        player.f_8906_ = new ServerGamePacketListenerImpl(player, client.getConnection());
        client.getConnection().connect(player);
        LocalPlayer local = (LocalPlayer) PLAYER.m_20615_(client.level);
        local.setId(player.m_19879_());
        client.f_91074_ = local;
        client.level.addEntity(local);
        server.overworld().m_7967_(player);
    }

    /** Starts the game once a JVM (mods load once); later calls return the running game. */
    public static synchronized Game start(File gameDir) throws IOException {
        if (current == null) {
            Files.createDirectories(gameDir.toPath());
            current = new Game(gameDir);
        }
        return current;
    }

    /** Adds a new entity of that type to the level, as a spawn does, and returns it. */
    public <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    // ---- the player's inputs ----

    /** Puts the stack in the player's selected hotbar slot, and its copy in the client's. */
    public void giveToHand(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        client.f_91074_.setItemInHand(InteractionHand.MAIN_HAND, stack.m_41777_());
    }

    /** Sneaking on or off, on both sides. */
    public void setSneaking(boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        client.f_91074_.setShiftKeyDown(sneaking);
    }

    /** Where the player stands and looks, on both sides. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        for (Player p : new Player[] {player, client.f_91074_}) {
            p.m_6034_(x, y, z);
            p.setRot(yRot, xRot);
        }
    }

    /** Left click on an entity: the server's player attacks it. */
    public void attack(Entity target) { player.m_5706_(target); }

    /** Left click at nothing: Forge's LeftClickEmpty on the client. */
    public void swingAtAir() { MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(client.f_91074_)); }

    /** Right click in the air with the held item: on the client, then on the server. */
    public void use(InteractionHand hand) {
        ItemStack clientStack = client.f_91074_.m_21120_(hand);
        if (!clientStack.m_41619_()) clientStack.m_41720_().m_7203_(client.level, client.f_91074_, hand);
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_41619_()) stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
    }

    /** The server's player breaks the block: it drops its item, then the held item hears of it. */
    public void breakBlock(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (!level.m_46961_(pos, true)) return;
        ItemStack held = player.m_21205_();
        if (!held.m_41619_()) held.m_41720_().m_6813_(held, level, state, pos, player);
    }

    /** Places a block in the player's level on both sides, as the game syncs it. */
    public void placeBlock(BlockPos pos, BlockState state) {
        player.m_9236_().setBlock(pos, state);
        client.level.setBlock(pos, state);
    }

    // ---- the client's inputs and frames ----

    /** A key press: the open screen first, then Forge's InputEvent.Key, as the game sends them. */
    public void pressKey(int key) {
        if (client.f_91080_ != null) client.f_91080_.m_7933_(key, 0, 0);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, InputConstants.PRESS, 0));
    }

    /** Typed characters, to the open screen. */
    public void type(String text) {
        for (char c : text.toCharArray()) if (client.f_91080_ != null) client.f_91080_.m_5534_(c, 0);
    }

    /** A left click (press and release) at a point of the open screen. */
    public void click(double x, double y) {
        client.f_91080_.m_6375_(x, y, 0);
        if (client.f_91080_ != null) client.f_91080_.m_6348_(x, y, 0);
    }

    /** A left-button drag over the open screen, in steps, then the release. */
    public void drag(double fromX, double fromY, double toX, double toY) {
        Screen screen = client.f_91080_;
        screen.m_6375_(fromX, fromY, 0);
        double lastX = fromX, lastY = fromY;
        for (int i = 1; i <= 4; i++) {
            double x = fromX + (toX - fromX) * i / 4, y = fromY + (toY - fromY) * i / 4;
            screen.m_7979_(x, y, 0, x - lastX, y - lastY);
            lastX = x;
            lastY = y;
        }
        screen.m_6348_(toX, toY, 0);
    }

    /** The mouse wheel: the open screen, or Forge's MouseScrollingEvent in the world. */
    public void scroll(double x, double y, double delta) {
        if (client.f_91080_ != null) client.f_91080_.m_6050_(x, y, delta);
        else MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta, x, y));
    }

    /** Draws the open screen; returns what it drew. */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(client.f_91062_);
        if (client.f_91080_ != null) client.f_91080_.m_88315_(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    /** Hovering an item in an inventory: Forge's tooltip event, else the plain tooltip (its name). */
    public GuiGraphics hoverTooltip(ItemStack stack, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(client.f_91062_);
        if (!MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(stack, graphics, mouseX, mouseY, client.f_91062_))) {
            graphics.m_280488_(client.f_91062_, stack.m_41786_().getString(), mouseX + 12, mouseY - 12, 0xFFFFFFFF);
        }
        return graphics;
    }

    /** Fills the window's framebuffer with one colour, when there is a GL context. */
    public void clearFrame(int rgb) {
        if (!client.m_91268_().hasGlContext()) return;
        GL11.glClearColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }

    /**
     * One frame of the level: the camera at the player's eyes, the looked-at block, each living
     * entity (after Forge's RenderLivingEvent.Pre, which may skip it; the drawn ones are returned),
     * the entity and block entity renderers the mods registered, then RenderLevelStageEvent.
     */
    public List<Entity> renderLevel(float partialTick) {
        LocalPlayer local = client.f_91074_;
        Camera camera = client.f_91063_.m_109153_();
        camera.position = local.m_20299_(partialTick);
        camera.xRot = local.m_146909_();
        camera.yRot = local.m_146908_();
        client.f_91077_ = pickBlock(camera.position, local.m_20252_(partialTick));
        MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
        List<Entity> drawn = new ArrayList<>();
        for (Entity e : client.level.getAllEntities()) {
            if (e instanceof LivingEntity living && MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living))) continue;
            drawn.add(e);
            renderEntity(e, camera, partialTick, buffers);
        }
        for (BlockEntity be : client.level.getBlockEntities()) renderBlockEntity(be, camera, partialTick, buffers);
        buffers.endBatch();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), camera, partialTick));
        buffers.endBatch();
        return drawn;
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> void renderEntity(T e, Camera camera, float partialTick, MultiBufferSource buffers) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) client.entityRenderers.get(e.getType());
        if (provider == null) return;
        PoseStack pose = relativeTo(camera, e.m_20185_(), e.m_20186_(), e.m_20189_());
        provider.create(new EntityRendererProvider.Context()).m_7392_(e, e.m_146908_(), partialTick, pose, buffers, 0xF000F0);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void renderBlockEntity(T be, Camera camera, float partialTick, MultiBufferSource buffers) {
        BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) client.blockEntityRenderers.get(be.getType());
        if (provider == null) return;
        BlockPos pos = be.getBlockPos();
        PoseStack pose = relativeTo(camera, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        provider.create(new BlockEntityRendererProvider.Context()).m_6922_(be, partialTick, pose, buffers, 0xF000F0, 0);
    }

    private static PoseStack relativeTo(Camera camera, double x, double y, double z) {
        PoseStack pose = new PoseStack();
        Vec3 c = camera.m_90583_();
        pose.m_85837_(x - c.f_82479_, y - c.f_82480_, z - c.f_82481_);
        return pose;
    }

    /** The first solid block within reach along the look, in small steps. */
    private BlockHitResult pickBlock(Vec3 eye, Vec3 look) {
        for (double d = 0; d <= 5.0; d += 0.05) {
            BlockPos pos = BlockPos.containing(eye.f_82479_ + look.f_82479_ * d, eye.f_82480_ + look.f_82480_ * d, eye.f_82481_ + look.f_82481_ * d);
            if (!client.level.m_8055_(pos).m_60795_()) return new BlockHitResult(pos, false);
        }
        return new BlockHitResult(BlockPos.containing(eye.f_82479_, eye.f_82480_, eye.f_82481_), true);
    }

    /** One game tick: the server's queued tasks and levels, then the client's level. */
    public void tick() {
        server.tick();
        client.level.tick();
    }

    /** Damage types of every mod, from data/<ns>/damage_type/<name>.json. */
    private static void loadDamageTypes(RegistryAccess registries) throws IOException {
        for (ModLoader.LoadedMod mod : ModLoader.mods().values()) {
            Path data = mod.root().resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path rel = data.relativize(p);
                    if (rel.getNameCount() != 3 || !rel.getName(1).toString().equals("damage_type")) continue;
                    JsonObject json;
                    try (var reader = new InputStreamReader(Files.newInputStream(p), StandardCharsets.UTF_8)) {
                        json = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    String name = rel.getName(2).toString().replaceAll("\\.json$", "");
                    registries.m_175515_(Registries.f_268580_).register(
                            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(rel.getName(0).toString(), name)),
                            new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                }
            }
        }
    }
}
