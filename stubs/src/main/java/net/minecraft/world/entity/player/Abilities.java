// Stand-in host: a player's abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35936_;
}
