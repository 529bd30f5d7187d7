// Stand-in host: who a message goes to: one player, every player, or the players of a level.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players(null));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(PacketDistributor::players);

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) { this.targets = targets; }

    public PacketTarget with(Supplier<T> arg) { return new PacketTarget(() -> targets.apply(arg.get())); }

    public PacketTarget noArg() { return new PacketTarget(() -> targets.apply(null)); }

    private static List<ServerPlayer> players(ResourceKey<Level> dimension) {
        List<ServerPlayer> out = new ArrayList<>();
        MinecraftServer server = MinecraftServer.current();
        if (server == null) return out;
        for (ServerLevel level : server.m_129785_()) {
            if (dimension == null || level.m_46472_().equals(dimension)) out.addAll(level.m_6907_());
        }
        return out;
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public List<ServerPlayer> players() { return players.get(); }
    }
}
