package com.daltanex.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.BossHealthOverlay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Boss 血条 HUD 保护 Mixin。
 *
 * <p>拦截 {@link Gui#getBossOverlay}，在返回值为 {@code null} 时
 * 返回一个新的 {@code BossHealthOverlay} 实例，避免 NPE。</p>
 */
@Mixin(Gui.class)
public class MixinGuiBossOverlay {

    /** Minecraft 实例的 Shadow 引用，用于构造兜底 BossHealthOverlay */
    @Shadow @Final private Minecraft f_92986_;

    /**
     * 拦截 {@code getBossOverlay()}，在返回 null 时提供兜底实例。
     */
    @Inject(method = "getBossOverlay", at = @At("RETURN"), cancellable = true)
    private void ensureBossOverlayNotNull(CallbackInfoReturnable<BossHealthOverlay> cir) {
        // Only a null result is replaced and a non-null overlay passes through untouched. The
        // fallback is new on every such call, so it starts empty and keeps nothing between calls.
        if (cir.getReturnValue() == null) {
            cir.setReturnValue(new BossHealthOverlay(this.f_92986_));
        }
    }
}
