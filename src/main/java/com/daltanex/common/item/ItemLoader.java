package com.daltanex.common.item;

import com.daltanex.common.item.tool.LoliPickaxeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemLoader {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "lolipickaxe");

    public static final RegistryObject<Item> LOLI_PICKAXE = ITEMS.register("loli_pickaxe", LoliPickaxeItem::new);
    public static final RegistryObject<Item> LOLI_CARD = ITEMS.register("loli_card", () -> new LoliCardItem(new Item.Properties()));
}
