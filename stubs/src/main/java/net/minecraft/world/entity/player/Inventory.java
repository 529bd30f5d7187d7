// Stand-in host: a player's inventory: 36 main slots (0-8 the hotbar) and the off hand (slot 40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack getSelected() { return f_35974_.get(f_35977_); }

    /** Merges into matching stacks, then empty slots; what fits leaves the given stack. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : f_35974_) {
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int move = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    @Override public int m_6643_() { return 41; }

    @Override public boolean m_7983_() { return f_35974_.stream().allMatch(ItemStack::m_41619_) && offhand.get(0).m_41619_(); }

    @Override public ItemStack m_8020_(int slot) { return slot < 36 ? f_35974_.get(slot) : slot == 40 ? offhand.get(0) : ItemStack.f_41583_; }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot == 40) offhand.set(0, stack);
    }

    @Override public void m_6596_() {}

    @Override public boolean m_6542_(Player player) { return true; }

    @Override
    public void m_6211_() {
        f_35974_.clear();
        offhand.clear();
    }
}
