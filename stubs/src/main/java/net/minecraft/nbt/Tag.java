// Stand-in host: Minecraft's NBT tag, kept as plain Java values.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
