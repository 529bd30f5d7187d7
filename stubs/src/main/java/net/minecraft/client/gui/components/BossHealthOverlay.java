// Stand-in host: the boss bar HUD; starts with no bars.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class BossHealthOverlay {
    private final Minecraft minecraft;
    public final List<Object> events = new ArrayList<>();

    public BossHealthOverlay(Minecraft minecraft) { this.minecraft = minecraft; }
}
