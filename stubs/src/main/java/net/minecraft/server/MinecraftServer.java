// Stand-in host: the integrated server: its levels and the tasks queued for its thread.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread serverThread = Thread.currentThread();

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    /** Runs at once on the server thread; from another thread, on the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else tasks.add(task);
    }

    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        levels.values().forEach(ServerLevel::tick);
    }
}
