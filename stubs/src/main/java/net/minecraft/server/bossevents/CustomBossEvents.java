// Stand-in host: the server's boss bars made by commands (none here).
package net.minecraft.server.bossevents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomBossEvents {
    private final List<Object> events = new ArrayList<>();

    public Collection<Object> m_136304_() { return events; }

    public void remove(Object event) { events.remove(event); }
}
