// Stand-in host: game events (vibrations); the host only records that one happened.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223707_ = new GameEvent("entity_die");

    private final String name;

    public GameEvent(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
