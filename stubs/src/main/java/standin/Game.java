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
import net.minecraft.world.entity.player.Player;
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
    public void attack(Entity target) { player.attack(target); }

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
