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
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class Game {
    public static final EntityType<Mob> ZOMBIE = EntityType.Builder.<Mob>m_20704_(Mob::new, MobCategory.MONSTER).m_20712_("zombie");
    public static final EntityType<Player> PLAYER = EntityType.Builder.<Player>m_20704_(
            (t, l) -> l instanceof ServerLevel s ? new ServerPlayer(t, s) : new LocalPlayer(t, (ClientLevel) l),
            MobCategory.MISC).m_20712_("player");

    private static Game current;

    public final Minecraft client;
    public final MinecraftServer server;
    public final ServerPlayer player;

    private Game(File gameDir) throws IOException {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"), ZOMBIE);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), PLAYER);
        client = new Minecraft(gameDir);
        ModLoader.loadMods();

        RegistryAccess registries = new RegistryAccess();
        loadDamageTypes(registries);
        server = new MinecraftServer();
        server.addLevel(new ServerLevel(server, Level.OVERWORLD, registries));
        server.addLevel(new ServerLevel(server, Level.NETHER, registries));

        client.level = new ClientLevel(Level.OVERWORLD, registries);
        player = (ServerPlayer) PLAYER.create(server.overworld());
        player.f_8906_ = new ServerGamePacketListenerImpl(player, client.getConnection());
        LocalPlayer local = (LocalPlayer) PLAYER.create(client.level);
        local.setId(player.m_19879_());
        client.f_91074_ = local;
        client.level.addEntity(local);
        server.overworld().addFreshEntity(player);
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
        T entity = type.create(level);
        entity.m_6034_(x, y, z);
        level.addFreshEntity(entity);
        return entity;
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
