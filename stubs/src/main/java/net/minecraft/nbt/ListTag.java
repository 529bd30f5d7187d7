// Stand-in host: Minecraft's NBT list of compounds.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> implements Tag {
    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (CompoundTag tag : this) copy.add(tag.copy());
        return copy;
    }
}
