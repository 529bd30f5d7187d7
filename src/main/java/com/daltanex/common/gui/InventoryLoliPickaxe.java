package com.daltanex.common.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The pickaxe's paged storage, kept in the stack's tag: loaded on startOpen, saved on stopOpen.
 * After the last page that holds anything there is always one empty page.
 */
public class InventoryLoliPickaxe implements ILoliInventory {

    public static final int PAGE_SIZE = 72;
    private static final String TAG = "LoliInventory";

    private final ItemStack stack;
    private final List<NonNullList<ItemStack>> pages = new ArrayList<>();
    private int currentPage;

    public InventoryLoliPickaxe(ItemStack stack) {
        this.stack = stack;
        load();
    }

    private void load() {
        pages.clear();
        if (stack.m_41782_()) {
            for (CompoundTag entry : stack.m_41783_().m_128437_(TAG, 10)) {
                getPage(entry.m_128451_("Page")).set(entry.m_128451_("Slot"), ItemStack.m_41712_(entry));
            }
        }
    }

    private void save() {
        ListTag list = new ListTag();
        for (int p = 0; p < pages.size(); p++) {
            for (int s = 0; s < PAGE_SIZE; s++) {
                ItemStack item = pages.get(p).get(s);
                if (!item.m_41619_()) {
                    CompoundTag entry = item.m_41739_(new CompoundTag());
                    entry.m_128405_("Page", p);
                    entry.m_128405_("Slot", s);
                    list.add(entry);
                }
            }
        }
        stack.m_41784_().m_128365_(TAG, list);
    }

    public ItemStack getStack() {
        return stack;
    }

    private boolean isPageEmpty(int page) {
        return page >= pages.size() || pages.get(page).stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public int getMaxPage() {
        int last = pages.size() - 1;
        while (last >= 0 && isPageEmpty(last)) last--;
        return last + 2;
    }

    @Override
    public NonNullList<ItemStack> getPage(int page) {
        while (pages.size() <= page) pages.add(NonNullList.m_122780_(PAGE_SIZE, ItemStack.f_41583_));
        return pages.get(page);
    }

    @Override
    public boolean cancelStackLimit() {
        return false;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = Math.max(0, page);
    }

    @Override
    public String getInventoryName() {
        return "container.loliPickaxe";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237115_(getInventoryName());
    }

    @Override
    public int m_6643_() {
        return PAGE_SIZE;
    }

    @Override
    public boolean m_7983_() {
        for (int p = 0; p < pages.size(); p++) {
            if (!isPageEmpty(p)) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return getPage(currentPage).get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack item = m_8020_(slot);
        if (item.m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = item.m_41777_();
        taken.m_41764_(Math.min(count, item.m_41613_()));
        item.m_41774_(taken.m_41613_());
        if (item.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack item = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return item;
    }

    @Override
    public void m_6836_(int slot, ItemStack item) {
        getPage(currentPage).set(slot, item);
    }

    @Override
    public void m_6596_() {
        save();
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        pages.clear();
    }

    @Override
    public void m_5856_(Player player) {
        load();
    }

    @Override
    public void m_5785_(Player player) {
        save();
    }
}
