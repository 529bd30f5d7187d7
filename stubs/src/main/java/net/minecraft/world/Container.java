// Stand-in host: something holding item stacks that players open.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;

public interface Container {
    default int m_6893_() { return 64; }

    default void m_5856_(Player player) {}

    default void m_5785_(Player player) {}
}
