package com.daltanex.common.gui;

import com.daltanex.network.LoliSlotChangePacket;
import com.daltanex.network.LoliSlotsInitPacket;
import com.daltanex.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * One page of the pickaxe's storage (9 x 8 slots) above the player's inventory, laid out on the
 * 240x256 screen. The server tells the client about page changes (LoliSlotsInitPacket) and slot
 * changes (LoliSlotChangePacket); the storage is saved into the stack when the menu closes.
 */
public class ContainerLoliPickaxe extends AbstractContainerMenu {

    private final InventoryLoliPickaxe storage;
    private final Player player;
    private final List<ItemStack> lastSlots = new ArrayList<>();

    /** Server side: the stack in the hand the client named (-1 the off hand). */
    public ContainerLoliPickaxe(int id, Inventory playerInventory, ItemStack stack, int slot) {
        super(LoliGUIRegistry.LOLI_PICKAXE_CONTAINER.get(), id);
        this.player = playerInventory.f_35978_;
        this.storage = new InventoryLoliPickaxe(stack);
        storage.m_5856_(player);
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(storage, row * 9 + col, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 174 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 232));
        }
        // The client is sent every slot as the menu opens; later changes are measured from these.
        for (Slot shown : f_38839_) lastSlots.add(shown.m_7993_().m_41777_());
    }

    /** Client side, from the extra data the server wrote: the hand slot. */
    public ContainerLoliPickaxe(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, handStack(playerInventory.f_35978_, buf.m_130242_()), 0);
    }

    private static ItemStack handStack(Player player, int slot) {
        return slot == -1 ? player.m_21206_() : player.m_21205_();
    }

    /** This menu's storage when it is the one kept in the given stack, else null. */
    public InventoryLoliPickaxe getStorage(ItemStack stack) {
        return storage.getStack() == stack ? storage : null;
    }

    public int getPage() {
        return storage.getCurrentPage();
    }

    public void prePage() {
        if (storage.getCurrentPage() > 0) {
            storage.setCurrentPage(storage.getCurrentPage() - 1);
            syncPage();
        }
    }

    public void nextPage() {
        storage.setCurrentPage(storage.getCurrentPage() + 1);
        syncPage();
    }

    /**
     * Drops every stored stack at the player's feet, all pages. The storage is emptied and saved
     * first, so drops that auto collect takes back land in it and are not lost.
     */
    public void dropAll() {
        List<ItemStack> dropped = new ArrayList<>();
        for (int page = 0; page < storage.getMaxPage(); page++) {
            List<ItemStack> stacks = storage.getPage(page);
            for (int i = 0; i < stacks.size(); i++) {
                if (!stacks.get(i).m_41619_()) {
                    dropped.add(stacks.get(i));
                    stacks.set(i, ItemStack.f_41583_);
                }
            }
        }
        storage.m_6596_();
        for (ItemStack stack : dropped) player.m_36176_(stack, false);
        syncPage();
    }

    private void syncPage() {
        if (player instanceof ServerPlayer sp) {
            List<ItemStack> stacks = new ArrayList<>();
            for (Slot slot : f_38839_) stacks.add(slot.m_7993_().m_41777_());
            NetworkHandler.INSTANCE.sendToPlayer(new LoliSlotsInitPacket(f_38840_, stacks), sp);
            lastSlots.clear();
            lastSlots.addAll(stacks);
        }
    }

    @Override
    public void m_38946_() {
        if (!(player instanceof ServerPlayer sp)) return;
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), now)) {
                lastSlots.set(i, now.m_41777_());
                NetworkHandler.INSTANCE.sendToPlayer(new LoliSlotChangePacket(f_38840_, i, now.m_41777_()), sp);
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        storage.m_5785_(player);
    }
}
