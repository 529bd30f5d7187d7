/*
 * Keeps entities marked in ForceRemoveSet out of saved data and removes them again when they load.
 * The save hook makes a marked entity report false. The saveWithoutId hook returns the caller's
 * tag with only the loliNuclearKill flag added. After vanilla load has run, the load hook marks
 * and discards any entity whose tag carries that flag.
 */
package com.daltanex.mixin;

import com.daltanex.common.LoliPickaxe;
import com.daltanex.common.attack.ForceRemoveSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 实体存档拦截 Mixin。
 *
 * <ul>
 *   <li>{@code save()} — 已被 ForceRemoveSet 标记的实体阻断存档</li>
 *   <li>{@code saveWithoutId()} — 为已标记实体写入 {@code loliNuclearKill} 标记并直接返回</li>
 *   <li>{@code load()} — 检测到 {@code loliNuclearKill} → 标记 ForceRemoveSet → 销毁</li>
 * </ul>
 */
@Mixin(Entity.class)
public class MixinEntitySave {

    /**
     * Cancels at HEAD, so the vanilla save body never runs for a marked entity.
     */
    @Inject(method = "save", at = @At("HEAD"), cancellable = true)
    private void onSave(CompoundTag tag, CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        if (ForceRemoveSet.isMarked(self.m_19879_())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "saveWithoutId", at = @At("HEAD"), cancellable = true)
    private void onSaveWithoutId(CompoundTag tag, CallbackInfoReturnable<CompoundTag> cir) {
        Entity self = (Entity) (Object) this;
        if (ForceRemoveSet.isMarked(self.m_19879_())) {
            tag.m_128379_("loliNuclearKill", true);
            // Returning here skips the vanilla body, so none of the entity's own fields are
            // written into the tag.
            cir.setReturnValue(tag);
        }
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void onLoad(CompoundTag tag, CallbackInfo ci) {
        if (tag.m_128471_("loliNuclearKill")) {
            Entity self = (Entity) (Object) this;
            LoliPickaxe.LOGGER.warn("LoliPickaxe: MixinEntitySave.load() detected loliNuclearKill — discarding entity={}[{}] id={}",
                    self.getClass().getSimpleName(), self.m_7755_().getString(), self.m_19879_());
            // The entity is marked before it is discarded, so any save call made on it from now on
            // is already blocked.
            ForceRemoveSet.mark(self.m_19879_());
            self.getPersistentData().m_128379_("loliDead", true);
            self.getPersistentData().m_128379_("loliCool", true);
            // A failure while discarding is swallowed so that load still returns, and the entity
            // stays marked.
            try {
                self.m_146870_();
            } catch (Exception ignored) {
            }
        }
    }
}
