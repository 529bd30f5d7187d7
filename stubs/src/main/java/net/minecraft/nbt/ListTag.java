// Stand-in host: Minecraft's NBT list of compounds.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> implements Tag {
    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (CompoundTag tag : this) copy.add(tag.m_6426_());
        return copy;
    }
}
