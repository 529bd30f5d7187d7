// Stand-in host: an open menu: its window id and slots.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) { this.f_38840_ = containerId; }

    protected Slot addSlot(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }
}
