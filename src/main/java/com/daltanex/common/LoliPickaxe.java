package com.daltanex.common;

import com.daltanex.common.block.BlockLoader;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.event.LoliAutoCollectEvent;
import com.daltanex.common.gui.LoliGUIRegistry;
import com.daltanex.common.item.ItemLoader;
import com.daltanex.nativeagent.NativeLibraryLoader;
import com.daltanex.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("lolipickaxe")
public class LoliPickaxe {

    public static final Logger LOGGER = LoggerFactory.getLogger("lolipickaxe");

    public LoliPickaxe() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModSoundEvents.SOUNDS.register(modBus);
        BlockLoader.BLOCKS.register(modBus);
        BlockLoader.ITEMS.register(modBus);
        BlockLoader.BLOCK_ENTITY_TYPES.register(modBus);
        EntityLoader.ENTITY_TYPES.register(modBus);
        ItemLoader.ITEMS.register(modBus);
        LoliGUIRegistry.MENU_TYPES.register(modBus);
        modBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.init();
        NativeLibraryLoader.tryLoad();
        MinecraftForge.EVENT_BUS.register(new LoliAutoCollectEvent());
    }
}
