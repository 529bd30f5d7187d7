package com.daltanex.mixin;

import com.daltanex.util.LoliPickaxeUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 玩家防御 Mixin。
 *
 * <ul>
 *   <li>{@link #onAttack} —— 目标玩家开启 loliPickaxeDefenseExternalBlock 时取消攻击</li>
 *   <li>{@link #onCanHarmPlayer} —— 自身开启 loliPickaxeDefenseExternalBlock 时返回 false</li>
 *   <li>{@link #onGetAbilities} —— 开启 loliPickaxeDefenseViewProtect 时强制设置无敌能力</li>
 * </ul>
 */
@Mixin(Player.class)
public class MixinLoliDefensePlayer {

    /**
     * 攻击拦截：目标为开启 loliPickaxeDefenseExternalBlock 的玩家时，在 HEAD 处取消攻击。
     */
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void onAttack(Entity target, CallbackInfo ci) {
        // Only player targets are checked; attacks on any other entity proceed normally.
        if (target instanceof Player targetPlayer) {
            if (LoliPickaxeUtil.isDefenseEnabled(targetPlayer, "loliPickaxeDefenseExternalBlock")) {
                // Cancelling at HEAD skips the whole attack method, not just the damage step.
                ci.cancel();
            }
        }
    }

    /**
     * 自身开启 loliPickaxeDefenseExternalBlock 时，{@code canHarmPlayer} 一律返回 false。
     */
    @Inject(method = "canHarmPlayer", at = @At("HEAD"), cancellable = true)
    private void onCanHarmPlayer(Player other, CallbackInfoReturnable<Boolean> cir) {
        // The flag is read from self, not from other, so a protected player is the one who can
        // harm no player here.
        Player self = (Player) (Object) this;
        if (LoliPickaxeUtil.isDefenseEnabled(self, "loliPickaxeDefenseExternalBlock")) {
            cir.setReturnValue(false);
        }
    }

    /**
     * 当自身有 {@code loliPickaxeDefenseViewProtect} 标记时，
     * 在返回的 Abilities 上强制设置无敌（invulnerable）标志。
     */
    @Inject(method = "getAbilities", at = @At("RETURN"))
    private void onGetAbilities(CallbackInfoReturnable<Abilities> cir) {
        Player self = (Player) (Object) this;
        if (LoliPickaxeUtil.isDefenseEnabled(self, "loliPickaxeDefenseViewProtect")) {
            // This mutates the returned Abilities object, which vanilla shares with the player and
            // saves. The player's data notes that the flag set it, so that it is taken back once
            // the defense flag is turned off, even after a reload.
            Abilities abilities = cir.getReturnValue();
            if (!abilities.f_35936_) self.getPersistentData().m_128379_("loliViewProtectInvulnerable", true);
            abilities.f_35936_ = true;
        } else if (self.getPersistentData().m_128471_("loliViewProtectInvulnerable")) {
            cir.getReturnValue().f_35936_ = false;
            self.getPersistentData().m_128379_("loliViewProtectInvulnerable", false);
        }
    }
}
