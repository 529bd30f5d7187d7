/*
 * Creates a deferred menu registry under the namespace "lolipickaxe" and registers one menu type,
 * loli_pickaxe_container, built by IForgeMenuType.create with the ContainerLoliPickaxe constructor
 * as its factory.
 */
package com.daltanex.common.gui;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class LoliGUIRegistry {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "lolipickaxe");
    public static final RegistryObject<MenuType<ContainerLoliPickaxe>> LOLI_PICKAXE_CONTAINER =
            MENU_TYPES.register("loli_pickaxe_container", () -> IForgeMenuType.create(ContainerLoliPickaxe::new));
}
