// Stand-in host: a mod's message channel. Each message is written with its encoder to bytes
// (its index first), read back with its decoder on the other side and handed to its handler
// there: on the server with the sending player, on the client with none. A message sent the
// wrong way is refused.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler, direction);
        if (byIndex.put(index, message) != null || byClass.put(type, message) != null) {
            throw new IllegalStateException("Message " + type.getName() + " or index " + index + " registered twice on " + name);
        }
    }

    public void sendToServer(Object msg) {
        ServerPlayer sender = Minecraft.m_91087_().getConnection().getServerPlayer();
        deliver(msg, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        for (ServerPlayer player : target.players()) {
            if (player.f_8906_ != null) deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** The message classes registered, in index order. */
    public java.util.List<Class<?>> messageTypes() {
        return byClass.entrySet().stream().sorted(java.util.Comparator.comparingInt(e -> e.getValue().index()))
                .<Class<?>>map(Map.Entry::getKey).toList();
    }

    /** The bytes a message is sent as. */
    @SuppressWarnings("unchecked")
    public <M> byte[] encode(M msg) {
        Message<M> message = (Message<M>) byClass.get(msg.getClass());
        if (message == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(message.index());
        message.encoder().accept(msg, buf);
        return buf.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object msg, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(encode(msg));
        Message<M> message = (Message<M>) byIndex.get(buf.m_130242_());
        if (message.direction().isPresent() && message.direction().get() != direction) {
            throw new IllegalStateException(msg.getClass().getSimpleName() + " may not be sent " + direction);
        }
        M decoded = message.decoder().apply(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException(msg.getClass().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        message.handler().accept(decoded, () -> context);
    }
}
