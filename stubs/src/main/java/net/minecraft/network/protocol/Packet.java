// Stand-in host: a vanilla packet; the host hands it straight to the other side's listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
