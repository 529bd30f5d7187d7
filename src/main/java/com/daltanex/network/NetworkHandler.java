/*
 * Owns the mod's single SimpleChannel as an enum singleton and registers every message on it. The
 * channel is built when the enum is first used. init must then run once, before any send, so that
 * each message class gets a discriminator. Discriminators come from the running index in call
 * order, so client and server must register the same messages in the same order. The four send
 * methods choose the target: one player, the server, every player, or the players in one
 * dimension.
 */
package com.daltanex.network;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public enum NetworkHandler {
    INSTANCE;

    private final SimpleChannel channel;
    /**
     * Next free discriminator; after init the messages hold 0 through 12, with
     * LoliKillFacingPacket first and LoliAttackLevelPacket last.
     */
    private int index = 0;

    NetworkHandler() {
        // Both sides must report exactly 2.0.0. The last two predicates reject any other version
        // string from the other side, so a peer with a different version cannot use this channel.
        channel = NetworkRegistry.newSimpleChannel(
                ResourceLocation.fromNamespaceAndPath("lolipickaxe", "main"),
                () -> "2.0.0",
                s -> "2.0.0".equals(s),
                s -> "2.0.0".equals(s)
        );
    }

    public static void init() {
        // Each message is handled only when it arrives in its declared direction. A handler that
        // exists on the client alone is called from a lambda, which binds it only when a message
        // arrives, so a dedicated server, which strips it, still registers the message.
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliKillFacingPacket.class, LoliKillFacingPacket::write, LoliKillFacingPacket::new, LoliKillFacingPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliDeadPacket.class, LoliDeadPacket::write, LoliDeadPacket::new, (msg, ctx) -> LoliDeadPacket.handle(msg, ctx), Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliConfigPacket.class, LoliConfigPacket::write, LoliConfigPacket::new, (msg, ctx) -> LoliConfigPacket.handle(msg, ctx), Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliItemConfigPacket.class, LoliItemConfigPacket::write, LoliItemConfigPacket::new, LoliItemConfigPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliKillEntityPacket.class, LoliKillEntityPacket::write, LoliKillEntityPacket::new, (msg, ctx) -> LoliKillEntityPacket.handle(msg, ctx), Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliPickaxeContainerPacket.class, LoliPickaxeContainerPacket::write, LoliPickaxeContainerPacket::new, LoliPickaxeContainerPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliPickaxeContainerOpenPacket.class, LoliPickaxeContainerOpenPacket::write, LoliPickaxeContainerOpenPacket::new, LoliPickaxeContainerOpenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliPickaxeDropAllPacket.class, LoliPickaxeDropAllPacket::write, LoliPickaxeDropAllPacket::new, LoliPickaxeDropAllPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliSlotChangePacket.class, LoliSlotChangePacket::write, LoliSlotChangePacket::new, (msg, ctx) -> LoliSlotChangePacket.handle(msg, ctx), Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliSlotsInitPacket.class, LoliSlotsInitPacket::write, LoliSlotsInitPacket::new, (msg, ctx) -> LoliSlotsInitPacket.handle(msg, ctx), Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliSpaceFoldingPacket.class, LoliSpaceFoldingPacket::write, LoliSpaceFoldingPacket::new, LoliSpaceFoldingPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliPlaySoundPacket.class, LoliPlaySoundPacket::write, LoliPlaySoundPacket::new, (msg, ctx) -> LoliPlaySoundPacket.handle(msg, ctx), Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.channel.registerMessage(INSTANCE.index++, LoliAttackLevelPacket.class, LoliAttackLevelPacket::write, LoliAttackLevelPacket::new, LoliAttackLevelPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public void sendToPlayer(Object msg, ServerPlayer player) {
        // Delivered only to the given player's connection.
        channel.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public void sendToServer(Object msg) {
        // Called from the client side, and the message must be registered as PLAY_TO_SERVER.
        channel.sendToServer(msg);
    }

    public void sendToAll(Object msg) {
        // Sent to every player connected to the server.
        channel.send(PacketDistributor.ALL.noArg(), msg);
    }

    public void sendToDim(Object msg, ResourceKey<Level> dim) {
        // Sent to the players who are currently in the given dimension.
        channel.send(PacketDistributor.DIMENSION.with(() -> dim), msg);
    }
}
