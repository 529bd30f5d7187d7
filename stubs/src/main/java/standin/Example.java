// Stand-in host: the example. Boots the stand-in game with the mods on the class path loaded
// (run under the host's mixin agent and the mod's own agent, see README), spawns a mob, lists
// what each mod registered and ticks the game.
package standin;

import java.io.File;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Game game = Game.start(new File(args.length > 0 ? args[0] : "run"));
        System.out.println("Mods loaded: " + ModLoader.mods().keySet());
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            for (ResourceLocation id : keys(registry)) {
                if (!id.getNamespace().equals("minecraft")) System.out.println("  " + registry.getRegistryName().getPath() + " " + id);
            }
        }
        Mob zombie = game.spawn(Game.ZOMBIE, game.server.overworld(), 3, 64, 0);
        game.tick();
        System.out.println("Spawned " + zombie + " health " + zombie.m_21223_() + "/" + zombie.m_21233_()
                + "; the client sees " + game.client.level.getEntity(zombie.m_19879_()));
        System.out.println("Player " + game.player + " in " + game.player.m_9236_().m_46472_().m_135782_()
                + "; window with GL context: " + game.client.m_91268_().hasGlContext());
    }

    private static <T> Iterable<ResourceLocation> keys(IForgeRegistry<T> registry) {
        return registry.getValues().stream().map(registry::getKey).toList();
    }
}
