// Stand-in host: the in-game HUD.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;

public class Gui {
    private final Minecraft f_92986_;
    /** Another mod may have left this null; the boss-overlay mixin covers that. */
    public BossHealthOverlay bossOverlay;
    /** Chat and action-bar messages shown, oldest first. */
    public final List<String> messages = new ArrayList<>();

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
        this.bossOverlay = new BossHealthOverlay(minecraft);
    }

    public BossHealthOverlay m_93090_() { return bossOverlay; }
}
