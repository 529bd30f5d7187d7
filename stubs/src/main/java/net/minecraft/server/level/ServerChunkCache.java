// Stand-in host: a server level's chunk source, holding its entity tracker.
package net.minecraft.server.level;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
}
