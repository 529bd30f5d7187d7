package com.daltanex.common.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockLoader {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "lolipickaxe");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "lolipickaxe");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "lolipickaxe");

    public static final RegistryObject<Block> LATTICE_CUBE = BLOCKS.register("lattice_cube", LatticeCubeBlock::new);
    public static final RegistryObject<Block> SKY_BALLANCE = BLOCKS.register("sky_ballance", SkyBallanceBlock::new);

    public static final RegistryObject<Item> LATTICE_CUBE_ITEM =
            ITEMS.register("lattice_cube", () -> new BlockItem(LATTICE_CUBE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SKY_BALLANCE_ITEM =
            ITEMS.register("sky_ballance", () -> new BlockItem(SKY_BALLANCE.get(), new Item.Properties()));

    public static final RegistryObject<BlockEntityType<LatticeCubeBlockEntity>> LATTICE_CUBE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("lattice_cube", () -> BlockEntityType.Builder.m_155273_(LatticeCubeBlockEntity::new, LATTICE_CUBE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<SkyBallanceBlockEntity>> SKY_BALLANCE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("sky_ballance", () -> BlockEntityType.Builder.m_155273_(SkyBallanceBlockEntity::new, SKY_BALLANCE.get()).m_58966_(null));
}
