// Stand-in host: the integrated server: its levels and the tasks queued for its thread.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.bossevents.CustomBossEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private static MinecraftServer current;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread serverThread = Thread.currentThread();
    private final CustomBossEvents customBossEvents = new CustomBossEvents();

    public MinecraftServer() { current = this; }

    /** The running server (Forge's ServerLifecycleHooks.getCurrentServer()). */
    public static MinecraftServer current() { return current; }

    public CustomBossEvents m_129901_() { return customBossEvents; }

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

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
