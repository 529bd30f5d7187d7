/*
 * Declares the mod's deferred sound-event register under the "lolipickaxe" namespace and one sound
 * in it. As DeferredRegister requires, the entry exists only after SOUNDS is registered with the
 * mod event bus.
 */
package com.daltanex.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSoundEvents {

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lolipickaxe");

    /**
     * The registry name and the sound's resource location both use "lolisuccess", so the two ids
     * match.
     */
    public static final RegistryObject<SoundEvent> LOLI_SUCCESS = SOUNDS.register(
            "lolisuccess",
            () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath("lolipickaxe", "lolisuccess")
            )
    );
}
