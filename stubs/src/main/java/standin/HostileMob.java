// Stand-in host: the zombie: a hostile mob that drops one rotten flesh.
package standin;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HostileMob extends Mob implements Enemy {
    public HostileMob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Override
    protected List<ItemStack> getDeathLoot() { return List.of(new ItemStack(Game.ROTTEN_FLESH)); }
}
