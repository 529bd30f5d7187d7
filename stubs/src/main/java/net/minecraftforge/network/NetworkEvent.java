// Stand-in host: Forge's network event; its Context is what a message handler is given.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean handled;

        /** sender is the server player for messages to the server, null on the client. */
        public Context(ServerPlayer sender) { this.sender = sender; }

        /** Runs on that side's main thread, which in this host is the calling thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
