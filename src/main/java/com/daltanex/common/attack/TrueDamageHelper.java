package com.daltanex.common.attack;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TrueDamageHelper {
    private static final Random RANDOM = new Random();
    
    public static final int FATAL_NONE = -1;
    public static final int FATAL_BLOW = 0;
    public static final int FATAL_CRITICAL = 1;
    
    /**
     * This runs only on the server and skips targets for which m_21224_ is true. After m_6469_,
     * any m_21223_ above 0 is followed by m_21153_(0), whatever the damage amount.
     */
    public static void dealTrueDamage(LivingEntity target, float damage, Player attacker) {
        Level level = target.m_9236_();
        if (level.f_46443_) return;
        if (target.m_21224_()) return;
        
        DamageSource source = ModDamageTypes.loliKill(level, attacker);
        target.m_6469_(source, damage);
        
        if (target.m_21223_() > 0) {
            target.m_21153_(0);
        }
        
        // A ServerPlayer target also gets a packet carrying m_21223_ as read after the steps
        // above.
        if (target instanceof ServerPlayer sp) {
            sp.f_8906_.m_9829_(new ClientboundSetHealthPacket(
                target.m_21223_(), sp.m_36324_().m_38702_(), sp.m_36324_().m_38722_()));
        }
    }
    
    public static void instantKill(LivingEntity target, Player attacker) {
        dealTrueDamage(target, Float.MAX_VALUE, attacker);
    }
    
    /**
     * The roll bands are [0, 0.25) for FATAL_CRITICAL ×4.5, [0.25, 0.75) for FATAL_BLOW ×4.0, and
     * [0.75, 1) for FATAL_NONE ×1. That is a 25/50/25 percent split.
     */
    public static float playerTrueDamageAttack(LivingEntity target, float baseDamage, Player attacker) {
        int fatalType = FATAL_NONE;
        float multiplier = 1.0f;
        
        float roll = RANDOM.nextFloat();
        if (roll < 0.25f) {
            fatalType = FATAL_CRITICAL;
            multiplier = 4.5f;
        } else if (roll < 0.75f) {
            fatalType = FATAL_BLOW;
            multiplier = 4.0f;
        }
        
        boolean isCritical = attacker.f_19789_ > 0.0f
            && !attacker.m_20096_()
            && !attacker.m_20069_()
            && !attacker.m_20159_();
        
        // The 1.5 stacks with the roll. Base 10 with FATAL_CRITICAL and a critical gives 10 × 4.5
        // × 1.5 = 67.5.
        if (isCritical) {
            multiplier *= 1.5f;
        }
        
        float finalDamage = baseDamage * multiplier;
        
        dealTrueDamage(target, finalDamage, attacker);
        
        // The sound and message below still play when dealTrueDamage returned early. The returned
        // value is the computed amount, not the health actually lost.
        Level level = attacker.m_9236_();
        if (fatalType == FATAL_CRITICAL) {
            level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 1.5f, 0.5f);
            attacker.m_5661_(Component.m_237113_(
                "\u00a7c\u00a7l\u81f4\u547d\u66b4\u51fb\uff01\u00a7r \u00a74" + String.format("%.0f", finalDamage) + " \u4f24\u5bb3"), true);
        } else if (fatalType == FATAL_BLOW) {
            level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 0.8f);
            attacker.m_5661_(Component.m_237113_(
                "\u00a76\u00a7l\u81f4\u547d\u4e00\u51fb\uff01\u00a7r \u00a7e" + String.format("%.0f", finalDamage) + " \u4f24\u5bb3"), true);
        }
        
        return finalDamage;
    }
}
